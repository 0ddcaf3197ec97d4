/*
 * Ware-owner login view that gives BaseLoginView four drawable resource ids, login_img_1 through
 * login_img_4, in that order.
 */
package com.belvavan.haoyun.business.ware_owner.login;

import android.content.Context;

import com.belvavan.haoyun.common.R;
import com.belvavan.haoyun.common.view.BaseLoginView;

public class WareOwnerLoginView extends BaseLoginView
{
    public WareOwnerLoginView(Context context)
    {
        super(context);
    }

    @Override
    protected int[] loadImageDrawableArray()
    {
        return new int[] {R.drawable.login_img_1, R.drawable.login_img_2, R.drawable.login_img_3, R.drawable.login_img_4};
    }
}
