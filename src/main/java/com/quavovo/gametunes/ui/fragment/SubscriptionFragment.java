/*
 * Declares a subscribe button, a no-result layout and an image for ButterKnife binding. It has no
 * lifecycle method, so nothing in this class inflates a view or binds them.
 */
package com.quavovo.gametunes.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quavovo.gametunes.R;

public class SubscriptionFragment
extends Fragment {
    @BindView(R.id.buttonSubscribe)
    Button buttonSubscribe;
    @BindView(R.id.layoutNoResult)
    LinearLayout layoutNoResult;
    @BindView(R.id.noResult)
    ImageView noResult;
}
