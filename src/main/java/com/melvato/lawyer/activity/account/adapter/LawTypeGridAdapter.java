/*
 * Fills a grid with one checkbox per LawTypeItem and records each user choice in checkMap, keyed
 * by item code, as the strings "true" or "false". A box's state comes from checkMap if its code is
 * there; otherwise it comes from the item's isOccupied flag. Codes listed in occupiedItems are
 * then forced to checked on the first bind and written to checkMap. Every getView call also sets
 * the GridView's height for rows of four. checkMap is public, so code holding the adapter can read
 * the choices.
 */
package com.melvato.lawyer.activity.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melvato.lawyer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawTypeGridAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * An absent key means the box has not been set yet; a present key holds the string form of a
     * boolean.
     */
    public Map<String, String> checkMap = new HashMap<String, String>();
    /**
     * Codes to pre-check; it may be null or empty, and then nothing is forced.
     */
    private String[] occupiedItems;
    private List<LawTypeItem> allItems;
    /**
     * Its layout params must be LinearLayout.LayoutParams, or the cast in getView fails.
     */
    private GridView lawyertype;


    public LawTypeGridAdapter(Context context, List<LawTypeItem> allItems,
            String[] occupiedItems, GridView lawyertype) {
        layoutInflater = LayoutInflater.from(context);
        this.allItems = allItems;
        this.occupiedItems = occupiedItems;
        this.lawyertype = lawyertype;
    }

    @Override
    public Object getItem(int position) {
        return allItems != null ? allItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // A null list gives a grid with no cells.
        return allItems != null ? allItems.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (allItems != null) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        R.layout.account_register_activity_gv_lawyertype_item,
                        null);
            }
            final LawTypeItem item = allItems.get(position);
            final CheckBox checkBox = (CheckBox) convertView
                    .findViewById(R.id.register_activity_cb_lawyertype);
            checkBox.setText(item.getName());
            // The tag carries the item code, so code holding a box can map it back to its law
            // type.
            checkBox.setTag(item.getCode());
            // A recycled box still carries the previous bind's listener, so it is dropped before
            // the box shows this item's choice (checkMap once touched, else isOccupied).
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkMap.containsKey(item.getCode()) ? "true".equals(checkMap.get(item.getCode())) : item.isOccupied());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    // A boolean plus an empty string gives "true" or "false", the form the
                    // setChecked test compares against.
                    checkMap.put(item.getCode(), isChecked + "");
                }
            });

            if (occupiedItems != null && occupiedItems.length > 0) {
                for (int i = 0; i < occupiedItems.length; i++) {
                    // A matching occupied code not yet in checkMap checks the box and records
                    // "true", whatever isOccupied said; a choice made since is kept.
                    if (occupiedItems[i] != null && !checkMap.containsKey(item.getCode())
                            && occupiedItems[i].equals(item.getCode())) {
                        checkBox.setChecked(true);
                        checkMap.put(item.getCode(), "true");
                    }
                }
            }
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lawyertype
                    .getLayoutParams();
            // The height is 140 per row of four cells; for example, 9 items give ceil(9 / 4F) =
            // ceil(2.25) = 3 rows, so 420. The float division makes a partly filled last row count
            // as a whole row.
            linearParams.height = (int) (140 * Math
                    .ceil(allItems.size() / 4F));// 调整表格高度
            view = convertView;
        }
        return view;
    }
}
