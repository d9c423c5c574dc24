/*
 * Loads all brands once from the brand manager, sorts them by the first letter of their pinyin,
 * and marks the first brand of each letter group to show a header. The same pass fills the letter
 * list for the chooser and a map from letter to list position. onLetter uses that map to scroll a
 * group to the top. Clearing hasMore after the single load stops any further paging.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralmetor.base.model.Brand;
import com.ralmetor.base.view.LetterChooseLayout;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.component.BrandManager;
import com.pinyin4android.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All brands, grouped under initial-letter headers, with a letter chooser that jumps to each group.
 */
public class AllBrandFragment extends BaseDataListFragment implements LetterChooseLayout.OnSelectChooseListener {
    private LetterChooseLayout chooseContainer;

    private List<String> letters = new ArrayList<>();
    private Map<String, Integer> positionMap = new HashMap<>();
    private BrandManager brandManager = UserApplication.getInstance().getBrandManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chooseContainer = (LetterChooseLayout) view.findViewById(R.id.chooser_container);
        chooseContainer.setListener(this);
    }

    @Override
    public void loadMore(final boolean isRefresh) {
        onLoadingStart(isRefresh);

        brandManager.getBrandList(new BrandManager.Callback() {
            @Override
            public void onResult(List<Brand> brandList) {
                onLoadingSuccess(isRefresh);
                hasMore = false;

                // Sorts a copy, so the list the manager returned keeps its own order.
                List<Brand> result = new ArrayList<Brand>(brandList);
                Collections.sort(result, new Comparator<Brand>() {
                    @Override
                    public int compare(Brand lhs, Brand rhs) {
                        // Only the first character of getPinyin is compared. Collections.sort is
                        // stable, so brands with the same initial keep the order the manager gave
                        // them.
                        return lhs.getPinyin().charAt(0) - rhs.getPinyin().charAt(0);
                    }
                });

                letters.clear();
                positionMap.clear();
                String lastCapital = null;
                String capital;
                int index = 0;
                String pinyin;
                for (Brand brand : result) {
                    pinyin = PinyinUtil.toPinyin(getActivity(), brand.getName().charAt(0));
                    // The header letter is recomputed from the first character of the name with
                    // PinyinUtil, upper-cased, and an empty result becomes "#".
                    pinyin = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                    brand.setFirstCharacter(pinyin);

                    capital = brand.getFirstCharacter();
                    // Headers rely on equal letters being adjacent. A letter enters letters and
                    // positionMap only at its first brand, so A, A, B gives letters [A, B] with A
                    // at 0 and B at 2.
                    if (capital.equals(lastCapital)) {
                        brand.setShowFirstCharacter(false);
                    } else {
                        brand.setShowFirstCharacter(true);
                        letters.add(capital);
                        positionMap.put(capital, index);
                    }
                    lastCapital = capital;
                    index++;
                }

                // The chooser and the adapter are fed after the pass, so both see the same letters
                // and positions.
                chooseContainer.setLetters(letters);
                adapter.setData(new ArrayList<Object>(result));
            }
        });
    }

    @Override
    public void onLetter(String letter) {
        // The letter must be one from the last load, since a missing key would unbox null here.
        int position = positionMap.get(letter);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
