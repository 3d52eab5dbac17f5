/*
 * Shows one ImageItem in a TransDialog-styled dialog with a close button and a confirm button. The
 * view is built in the constructor, so the item must be non-null when the dialog is created.
 * Closing only dismisses; confirming calls the listener from setOnConfirmListener and then
 * dismisses.
 */
package com.gartavel.dancesquare.pages.feedsend.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.dancesquare.pages.feedsend.adapter.ImageLoader;
import com.gartavel.dancesquare.pages.feedsend.model.ImageItem;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;

//查看图片详情
public class ImagePreviewDialog extends Dialog {

    /**
     * Package-private so PreviewConfirmListener can read it; when it is left null, confirm just
     * dismisses.
     */
    PreviewActionListener listener;
    private Button confirmButton;
    private ImageItem preview;
    private ImageLoader imageLoader;

	public ImagePreviewDialog(Context context, ImageItem imageItem) {
		super(context, R.style.TransDialog);
        this.preview = imageItem;
        imageLoader = new ImageLoader(DeviceUtil.getScreenWidth(context),
                DeviceUtil.getScreenHeight(context));
        showPreview();
	}

	public void showPreview() {
		View view = View.inflate(getContext(), R.layout.act_image_preview, null);
		setContentView(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.preview_image);
		this.confirmButton = (Button)view.findViewById(R.id.confirmButton);
        // An item that is already selected offers cancel, and an unselected one offers confirm.
        if(preview.selected){
            confirmButton.setText("取消");
        }else{
            confirmButton.setText("确认");
        }
		View closeView = view.findViewById(R.id.closeBtn);
		closeView.setOnClickListener(new PreviewCloseListener(this));
        Logger.debug("imagePreview path" + preview.path);
		// With an empty path nothing is loaded, so the image view stays blank; otherwise the path
		// is tagged on the view before display.
		if (!TextUtils.isEmpty(preview.path)) {
			imageView.setTag(preview.path);
            imageLoader.display(1, preview.path, imageView);
		}
		confirmButton.setOnClickListener(new PreviewConfirmListener(this));
	}

	public void setOnConfirmListener(PreviewActionListener listener) {
		this.listener = listener;
	}
}
