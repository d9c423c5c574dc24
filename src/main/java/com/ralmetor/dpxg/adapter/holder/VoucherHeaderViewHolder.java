/*
 * Renders the header row of the voucher list, which stands for choosing no receipt, and makes that
 * choice the default when tapped. The default is kept in DefaultPref as an id, with -1 marking
 * this header. onBind reads that id to draw the checkbox, and select writes it and posts
 * VoucherTitleSelected on the application event bus.
 */
package com.ralmetor.dpxg.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralmetor.base.adapter.BaseHolder;
import com.ralmetor.base.eventbus.VoucherTitleSelected;
import com.ralmetor.base.model2.Receipt;
import com.ralmetor.dpxg.R;
import com.ralmetor.dpxg.UserApplication;
import com.ralmetor.dpxg.model.Model;
import com.ralmetor.dpxg.preference.DefaultPref;

public class VoucherHeaderViewHolder extends BaseHolder<Model> {
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.checkbox)
    ImageView checkBox;

    private DefaultPref defaultPref = new DefaultPref();

    public VoucherHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.inject(this, this.itemView);
    }

    @Override
    protected void onBind(Model model) {
        // The bound model is not read, so only the stored default id decides which icon is shown.
        if (defaultPref.getDefaultReceiptID() == -1L) {
            checkBox.setImageResource(R.drawable.ic_brand_selected);
        } else {
            checkBox.setImageResource(R.drawable.ic_brand_unselected);
        }
    }

    @OnClick({R.id.checkbox, R.id.title})
    void select() {
        defaultPref.setDefaultReceiptID(-1L);
        defaultPref.setDefaultReceiptString("");
        // The posted Receipt carries the same -1 id and empty title that were just stored.
        UserApplication.getInstance().getEventBus().post(new VoucherTitleSelected(new Receipt(-1L, "")));
    }
}
