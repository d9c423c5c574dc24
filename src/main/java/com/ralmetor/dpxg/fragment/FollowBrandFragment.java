/*
 * Shows the brands the user follows as one list grouped by initial letter, with a side letter
 * chooser that jumps to each group. loadMore asks BrandManager for all brands and keeps those it
 * reports as followed. It sorts them by first pinyin character, tags each with an uppercase
 * initial and flags the first brand of each run. It then hands the letters to the chooser and the
 * brands to the adapter. letters and positionMap are rebuilt on every load, and onLetter reads
 * positionMap when a letter is tapped.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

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

public class FollowBrandFragment extends BaseDataListFragment implements LetterChooseLayout.OnSelectChooseListener {
    @InjectView(R.id.chooser_container) LetterChooseLayout chooseContainer;

    /**
     * Initials in list order, one entry for each run of equal initials, as shown by the chooser.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * Maps an initial to the adapter position of the first brand in its run.
     */
    private Map<String, Integer> positionMap = new HashMap<>();
    private BrandManager brandManager = UserApplication.getInstance().getBrandManager();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_brand, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chooseContainer.setListener(this);
    }

    @Override
    public void loadMore(boolean isRefresh) {
        onLoadingStart(isRefresh);

        brandManager.getBrandList(new BrandManager.Callback() {
            @Override
            public void onResult(List<Brand> brandList) {
                onLoadingSuccess(isRefresh);
                // The whole followed list is delivered in this one callback, so hasMore is
                // cleared.
                hasMore = false;

                List<Brand> result = new ArrayList<Brand>();
                for(Brand brand : brandList) {
                    if(brandManager.isBrandFollowing(brand))
                        result.add(brand);
                }

                Collections.sort(result, new Comparator<Brand>() {
                    @Override
                    public int compare(Brand lhs, Brand rhs) {
                        // Only the first character is compared, e.g. 'b' (98) minus 'c' (99) is
                        // negative so b sorts first. Collections.sort is stable, so brands with
                        // the same first character keep their order from brandList.
                        return lhs.getPinyin().charAt(0) - rhs.getPinyin().charAt(0);
                    }
                });

                // Mark the first brand of each initial letter and remember its position
                letters.clear();
                positionMap.clear();
                String lastCapital = null;
                String capital;
                int index = 0;
                String pinyin;
                for (Brand brand : result) {
                    // Only the name's first character is converted. An empty result becomes '#';
                    // otherwise the first letter is uppercased, e.g. "bei" gives "B".
                    pinyin = PinyinUtil.toPinyin(getActivity(), brand.getName().charAt(0));
                    pinyin = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
                    brand.setFirstCharacter(pinyin);

                    capital = brand.getFirstCharacter();
                    // Each brand is compared only with the one before it, so a new header and a
                    // new letter entry start wherever the initial changes.
                    if(capital.equals(lastCapital)) {
                        brand.setShowFirstCharacter(false);
                    } else {
                        brand.setShowFirstCharacter(true);
                        letters.add(capital);
                        positionMap.put(capital, index);
                    }

                    lastCapital = capital;

                    index++;
                }

                chooseContainer.setLetters(letters);
                // The adapter gets result in the same order that index counted, so positionMap
                // values match adapter positions.
                adapter.setData(new ArrayList<Object>(result));
            }
        });
    }

    @Override
    public void onLetter(String letter) {
        // letter must be one given to setLetters. A key missing from positionMap unboxes null and
        // throws. An offset of 0 puts the group's first brand at the top instead of merely
        // scrolling it into view.
        int position = positionMap.get(letter);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
