/*
 * Displays a single image whose relative path arrives in the intent extra "path". initData sets
 * the title, prefixes the path with a base address from settings and hands the result to
 * GlideUtils. It picks the GIF or the still-image load from the path's ending. The back button
 * finishes the activity.
 */
package com.syrino.ecs.ui.command.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSBaseActivity;
import com.syrino.ecs.common.GlideUtils;
import com.syrino.ecs.common.config.AppApi;

public class CheckPictureActivity extends ECSBaseActivity {

    ImageView check_img;
    TextView title_text;
    LinearLayout back_btn_layout;

    @Override
    public void initData() {
        super.initData();
        title_text.setText("查看图片");

        String path = getIntent().getStringExtra("path");

        // The internal-network base is preferred. The external one is read only when the internal
        // setting is empty or null.
        String inUrl = AppApi.getSettingSp().getString("inNetworkImageOrFile"); //内网
        if(TextUtils.isEmpty(inUrl)){
            inUrl = AppApi.getSettingSp().getString("outNetworkImageOrFile");//外网
        }
        // This is plain concatenation with no separator added. For example, a base "base/" with
        // the path "a.png" gives "base/a.png".
        String imgUrl = inUrl + path;

        // path must be non-null here. Any path ending in the exact lowercase letters "gif" takes
        // the GIF loader, and everything else takes the still-image loader.
        if (path.endsWith("gif")){
            loadChatGifImage(check_img,imgUrl);
        }else {
            loadChatImage(check_img,imgUrl);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_btn_layout:
                finish();
                break;
        }
    }

    /**
     * The two loaders differ only in the mode argument passed to GlideUtils.loadImage: 2 here and
     * 1 for still images. Both pass the same placeholder drawable in both drawable slots.
     */
    private void loadChatGifImage(ImageView imageView, String path) {
        GlideUtils.loadImage(this,
                path,
                imageView,
                2,
                R.drawable.ic_placeholder,
                R.drawable.ic_placeholder);
    }

    private void loadChatImage(ImageView imageView, String path) {
        GlideUtils.loadImage(this,
                path,
                imageView,
                1,
                R.drawable.ic_placeholder,
                R.drawable.ic_placeholder);

    }
}
