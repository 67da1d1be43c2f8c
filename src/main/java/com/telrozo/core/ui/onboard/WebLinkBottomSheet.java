/*
 * Shows a bottom sheet that offers to open a URL in an external viewer or to cancel. newInstance
 * stores the URL in the fragment arguments. onCreateDialog inflates the sheet and binds its two
 * actions. startLink records analytics, fires an ACTION_VIEW intent and closes the sheet on every
 * path.
 */
package com.telrozo.core.ui.onboard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;

import timber.log.Timber;

public class WebLinkBottomSheet extends BottomSheetDialogFragment {

    private static final String REMOTE_ITEM_URL = "remote_item_url";

    @BindView(R.id.txt_open)
    View txtOpen;

    @BindView(R.id.txt_cancel)
    View txtCancel;

    /**
     * The URL travels in the fragment arguments rather than in a field, so it survives the system
     * recreating the fragment.
     */
    public static WebLinkBottomSheet newInstance(String remoteItemUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(REMOTE_ITEM_URL, remoteItemUrl);
        WebLinkBottomSheet fragment = new WebLinkBottomSheet();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_web_link, null);
        dialog.setContentView(contentView);

        // Binding runs on the freshly inflated content view, so txtOpen and txtCancel are non-null
        // before the listeners below are attached.
        ButterKnife.bind(this, contentView);

        txtOpen.setOnClickListener(v -> startLink(v));
        txtCancel.setOnClickListener(v -> dismiss());

        return dialog;
    }

    private void startLink(View v) {
        try {
            // Screen tracking runs before the URL check, so it is recorded even when the URL is
            // empty and nothing opens.
            SMApplicationCore.getInstance().trackScreen("News Web View");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "News Web View");
            String url = getArguments().getString(REMOTE_ITEM_URL);

            if (TextUtils.isEmpty(url)) {
                return;
            }

            // If no app can handle the URL, startActivity throws ActivityNotFoundException, which
            // is logged below rather than propagated.
            Intent browserLink = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            v.getContext().startActivity(browserLink);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "Can't start activity");
        } finally {
            // Dismisses the sheet on every path, including the early return for an empty URL and
            // the logged failure.
            dismiss();
        }
    }

}
