/*
 * Empty abstract base over the support-library Fragment, adding no behaviour of its own.
 */
package com.belvavan.haoyun.common.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	
}
