/*
 * Process-wide singleton holding the gallery images, a path-to-item map, the selection limit and a
 * running count of selected items. queryAllLocalPicture fills the list and map from MediaStore,
 * doWithPictureByPath toggles one item against the limit, and getAllSelectedPictures collects the
 * flagged items. State lives across activities until reset clears it; because queryAllLocalPicture
 * appends, a fresh pick needs reset first, then setMaxSelectNum and the query.
 */
package com.ralmetor.dpxg.image;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectPictureService {

    /**
     * Returned by doWithPictureByPath when a select is refused at the limit; SUCCESS covers both
     * selecting and deselecting.
     */
    public static final int MORE_THAN_MAX = 1;
    public static final int SUCCESS = 2;

    private static final SelectPictureService instance = new SelectPictureService();

    //所有图片信息
    private ArrayList<ImageItem> picturesItems = new ArrayList<>();

    //所有图片的映射
    private HashMap<String, ImageItem> picturesMap = new HashMap<>();

    //最多选取图片数目
    private int maxPicturesNum = 0;

    //已选取图片数目
    private int selectedPicturesNum = 0;

    public static SelectPictureService getInstance() {
        return instance;
    }

    /**
     * Deselecting always succeeds; selecting succeeds only below the limit. With a limit of 3 and
     * 3 chosen, a new tap returns MORE_THAN_MAX, while tapping a chosen one drops the count to 2.
     */
    public int doWithPictureByPath(String path) {
        ImageItem item = picturesMap.get(path);
        int result = SUCCESS;
        if (!item.isSelected) {
            if (canAddMore()) {
                selectPicture(item);
            } else {
                result = MORE_THAN_MAX;
            }
        } else {
            unSelectPicture(item);
        }
        return result;
    }

    private void unSelectPicture(ImageItem item) {
        item.isSelected = false;
        selectedPicturesNum--;
    }

    private void selectPicture(ImageItem item) {
        item.isSelected = true;
        selectedPicturesNum++;
    }

    public int getSelectedPicturesNum() {
        return selectedPicturesNum;
    }

    public boolean canAddMore() {
        // With the limit at 0, as after reset and before setMaxSelectNum, no picture can be
        // selected.
        return selectedPicturesNum < maxPicturesNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        maxPicturesNum = maxSelectNum;
    }

    public void queryAllLocalPicture(Activity activity) {
        // Sorted by bucket display name, so images come grouped by folder; managedQuery leaves the
        // cursor's lifecycle to the activity.
        Cursor mCursor = activity.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            String sourcePath = mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA));
            mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            picturesItems.add(new ImageItem("file://" + sourcePath, null));
            mCursor.moveToNext();
        }
        for (ImageItem item : picturesItems) {
            // Two items with the same path leave only the later one in the map.
            picturesMap.put(item.sourcePath, item);
        }
    }

    /**
     * Replaces only the list; the path map and selected count are left as they are, so path
     * lookups still reach items from the last query.
     */
    public void setPictures(ArrayList<ImageItem> selectedImages) {
        picturesItems.clear();
        picturesItems.addAll(selectedImages);
    }

    public void reset() {
        picturesItems.clear();
        picturesMap.clear();
        maxPicturesNum = 0;
        selectedPicturesNum = 0;
    }

    public List<ImageItem> getPictures() {
        // Returns the live list itself, so callers see and share later changes.
        return picturesItems;
    }

    public int getMaxSelectNum() {
        return maxPicturesNum;
    }

    /**
     * A new list on each call, holding the flagged items in list order.
     */
    public ArrayList<ImageItem> getAllSelectedPictures() {
        ArrayList<ImageItem> tempList = new ArrayList<>();
        for (ImageItem item : picturesItems) {
            if (item.isSelected)
                tempList.add(item);
        }
        return tempList;
    }
}
