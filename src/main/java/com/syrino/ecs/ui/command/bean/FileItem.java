/*
 * Binds one file row of the expandable evidence list. onUpdateViews casts the model to FileSingle,
 * shows its file name and creation time, and picks an icon and a click action from the name's
 * suffix. Document rows (doc, docx, txt, pdf) open a local copy in the external cache directory,
 * and downFile fetches that copy first when it is absent. Audio, mp4 and image rows instead hand a
 * path or URL to a viewer activity. Server URLs prefix the stored relative fileUrl with the
 * in-network base setting, or with the out-network one when that is empty. One ProgressDialog,
 * built in the constructor, serves every download this item starts, and isInCacheDir checks the
 * document name before it becomes a file path.
 */
package com.syrino.ecs.ui.command.bean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrino.ecs.R;
import com.syrino.ecs.common.ECSApp;
import com.syrino.ecs.common.MyIntent;
import com.syrino.ecs.common.config.AppApi;
import com.syrino.ecs.ui.command.activity.CheckPictureActivity;
import com.syrino.ecs.ui.command.activity.CheckVideoActivity;
import com.syrino.ecs.ui.command.activity.ViewDocumentActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;

import java.io.File;
import java.io.IOException;

public class FileItem extends AbstractExpandableAdapterItem implements View.OnClickListener {

    private ImageView mOnline;
    /**
     * Shows the file-type icon, which is set as a background resource rather than as an image.
     */
    private ImageView mCar;
    private Button mVideo;
    private TextView mCnt;
    private TextView mTitle;
    private TextView mPlace;
    /**
     * The row's clickable container; its listener is replaced on every bind.
     */
    private LinearLayout mRoot;
    private Activity activity;
    /**
     * Created once in the constructor and shared by every download this item starts; only the
     * download callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    public FileItem(Activity activity)
    {
        this.activity = activity;
        // Must run before any downFile call, because downFile calls show() on the dialog without a
        // null check.
        showDownLoadDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_file_list;
    }

    @Override
    public void onBindViews(View root) {
        // Looks up the row's views once; onUpdateViews writes to these fields and relies on this
        // having run first.
        mTitle = (TextView) root.findViewById(R.id.tv_title);
        mPlace = (TextView) root.findViewById(R.id.tv_type);
        mCnt = (TextView) root.findViewById(R.id.work_cnt);
        mCar = (ImageView) root.findViewById(R.id.iv_car);
        mRoot = (LinearLayout) root.findViewById(R.id.ll_root);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        onSetViews();
        // Assumes the adapter passes only FileSingle models here; any other type throws
        // ClassCastException.
        FileSingle fileSingle = (FileSingle) model;
        // mFileBean and its fileName must be non-null, since every suffix check below dereferences
        // fileName.
        mTitle.setText(fileSingle.mFileBean.fileName);
        mPlace.setText(fileSingle.mFileBean.createTime);

        // Extension checks are case-sensitive, and only "JPEG" has an uppercase variant. A name
        // matching none of the branches gets no click action and no icon.
        mRoot.setOnClickListener(null);
        // Resetting both the listener and the icon keeps a recycled row from showing the previous
        // file's icon or action when no branch below matches.
        mCar.setBackgroundResource(0);
        // Matches a plain suffix without a dot. For example, "memo.pdf" enters this branch, gets
        // the word icon, and then has it replaced by the pdf icon just below.
        if (fileSingle.mFileBean.fileName.endsWith("doc")||fileSingle.mFileBean.fileName.endsWith("txt")
                ||fileSingle.mFileBean.fileName.endsWith("pdf")||fileSingle.mFileBean.fileName.endsWith("docx"))
        {
            mCar.setBackgroundResource(R.drawable.ic_word);
            if (fileSingle.mFileBean.fileName.endsWith("pdf"))
            {
                mCar.setBackgroundResource(R.drawable.ic_pdf);
            }
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rejects names that resolve outside the cache directory, such as "../x.pdf",
                    // before a path is built from them.
                    if (!isInCacheDir(fileSingle.mFileBean.fileName)) {
                        Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The local copy is keyed by file name alone, so evidence files with equal
                    // names map to the same cached path.
                    String downFilePath = activity.getExternalCacheDir() + File.separator + fileSingle.mFileBean.fileName;
                    File downFile = new File(downFilePath);
                    Log.d("FXT","文件地址="+downFilePath);
                    // On the first click for a missing file, this only downloads it; downFile's
                    // success callback then opens the file, so no second click is needed.
                    if (!downFile.exists())
                    {
                        downFile(fileSingle.mFileBean.fileName,fileSingle.mFileBean.fileUrl);
                    }else {
                        // When ECSApp.isSupportTBS is set, ViewDocumentActivity receives the local
                        // path; otherwise a MyIntent-built intent is chosen by suffix.
                        if (ECSApp.isSupportTBS) {
                            Intent intent = new Intent(activity, ViewDocumentActivity.class);
                            intent.putExtra("path", downFilePath);
                            activity.startActivity(intent);
                        }else {
                            // Catches failures to build or start the external intent, for example
                            // when no installed app handles it, and turns them into a long toast.
                            try {
                                if (downFilePath.endsWith("pdf"))
                                {
                                    Intent pdfFileIntent = MyIntent.getPdfFileIntent(activity, downFilePath);
                                    activity.startActivity(pdfFileIntent);
                                }else if (downFilePath.endsWith("txt"))
                                {
                                    Intent textFileIntent = MyIntent.getTextFileIntent(activity, downFilePath, false);
                                    activity.startActivity(textFileIntent);
                                }else if (downFilePath.endsWith("doc")||downFilePath.endsWith("docx"))
                                {
                                    Intent wordFileIntent = MyIntent.getWordFileIntent(activity, downFilePath);
                                    activity.startActivity(wordFileIntent);
                                }else {
                                    Toast.makeText(activity,"暂不支持其他格式的文件",Toast.LENGTH_SHORT).show();
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                                Toast.makeText(activity,"您的手机暂不支持打开该文件，请下载第三方应用来打开",Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            });
        }else if (fileSingle.mFileBean.fileName.endsWith("mp3")||fileSingle.mFileBean.fileName.endsWith("wav"))
        {
            mCar.setBackgroundResource(R.drawable.ic_yinpin);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-empty in-network base wins; otherwise the out-network base is used.
                    // The relative fileUrl is then appended with no separator added.
                    String inNetworkSp = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                    String outNetworkSp = AppApi.getSettingSp().getString("outNetworkImageOrFile");
                    String base_Url;
                    if (TextUtils.isEmpty(inNetworkSp))
                    {
                        base_Url = outNetworkSp;
                    }else {
                        base_Url = inNetworkSp;
                    }
                    // Audio is streamed from the server URL rather than downloaded, and goes to
                    // the same CheckVideoActivity that plays video.
                    String videoPath = base_Url + fileSingle.mFileBean.fileUrl;
                    Log.d("FXT","播放视音频的地址="+videoPath);
                    Intent intent = new Intent(activity, CheckVideoActivity.class);
                    intent.putExtra("path",videoPath);
                    activity.startActivity(intent);
                }
            });
        }else if (fileSingle.mFileBean.fileName.endsWith("mp4"))
        {
            mCar.setBackgroundResource(R.drawable.ic_shipin);
            // Uses the same URL building and player as the audio branch; only the icon and the log
            // text differ.
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String inNetworkSp = AppApi.getSettingSp().getString("inNetworkImageOrFile");
                    String outNetworkSp = AppApi.getSettingSp().getString("outNetworkImageOrFile");
                    String base_Url;
                    if (TextUtils.isEmpty(inNetworkSp))
                    {
                        base_Url = outNetworkSp;
                    }else {
                        base_Url = inNetworkSp;
                    }
                    String videoPath = base_Url + fileSingle.mFileBean.fileUrl;
                    Log.d("FXT","播放视频的地址="+videoPath);
                    Intent intent = new Intent(activity, CheckVideoActivity.class);
                    intent.putExtra("path",videoPath);
                    activity.startActivity(intent);
                }
            });
        }else if (fileSingle.mFileBean.fileName.endsWith("jpg")||fileSingle.mFileBean.fileName.endsWith("png")
                ||fileSingle.mFileBean.fileName.endsWith("gif")||fileSingle.mFileBean.fileName.endsWith("JPEG")||fileSingle.mFileBean.fileName.endsWith("jpeg"))
        {
            mCar.setBackgroundResource(R.drawable.ic_img);
            mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other branches, the extra holds the relative fileUrl with no base
                    // URL prepended.
                    Intent intent = new Intent(activity, CheckPictureActivity.class);
                    intent.putExtra("path",fileSingle.mFileBean.fileUrl);
                    activity.startActivity(intent);
                }
            });
        }

    }

    /**
     * Row clicks go through the per-branch listeners set in onUpdateViews, so this interface
     * method has no work to do.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onExpansionToggled(boolean expanded) {

    }

    /**
     * 下载文件
     * @param filename 保存的文件名
     * @param url 文件在服务器上的相对地址
     */
    private void downFile(String filename, final String url) {
        // Repeats the cache-directory check because this method builds the save path from filename
        // on its own, whatever its caller did.
        if (!isInCacheDir(filename)) {
            Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Builds the download URL the same way the audio and video branches do: in-network base
        // first, otherwise out-network, then the relative url.
        String inNetworkSp = AppApi.getSettingSp().getString("inNetworkImageOrFile");
        String outNetworkSp = AppApi.getSettingSp().getString("outNetworkImageOrFile");
        String base_Url;
        if (TextUtils.isEmpty(inNetworkSp))
        {
            base_Url = outNetworkSp;
        }else {
            base_Url = inNetworkSp;
        }
        String downUrl = base_Url + url;
        Log.d("FXT","服务器的下载地址="+downUrl);
        // On releases below 4.4 the method ends here with no dialog, no download and no message to
        // the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//只有4.4以上可以
            // Shown before the request starts; onSuccess, onError and a progress fraction of
            // exactly 1.0 each dismiss it.
            progressDialog.show();
            // Saves into the external cache directory under the same name that the document click
            // handler checks, so later clicks open the cached copy directly.
            OkGo.<File>get(downUrl)
                    .execute(new FileCallback(activity.getExternalCacheDir().getAbsolutePath(),
                            File.separator + filename) {  //文件下载时，需要指定下载的文件目录和文件名
                        @Override
                        public void onSuccess(Response<File> response) {
                            progressDialog.dismiss();
                            // 这里response.body()就是下载的文件
                            File file = response.body();
                            // The path is rebuilt from filename rather than taken from
                            // response.body(), so the viewer gets the same path the click handler
                            // would use.
                            String downFilePath = activity.getExternalCacheDir() + File.separator + filename;
                            File downFile = new File(activity.getExternalCacheDir() + File.separator + filename);
                            // If the file is missing despite success, only the log line below runs
                            // and the user sees nothing.
                            if (downFile.exists()) {
                                if (ECSApp.isSupportTBS)
                                {
                                    Intent intent = new Intent(activity, ViewDocumentActivity.class);
                                    intent.putExtra("path",downFilePath);
                                    activity.startActivity(intent);
                                }else {
                                  try {
                                    if (downFilePath.endsWith("pdf"))
                                    {
                                        Intent pdfFileIntent = MyIntent.getPdfFileIntent(activity, downFilePath);
                                        activity.startActivity(pdfFileIntent);
                                    }else if (downFilePath.endsWith("txt"))
                                    {
                                        Intent textFileIntent = MyIntent.getTextFileIntent(activity, downFilePath, false);
                                        activity.startActivity(textFileIntent);
                                    }else if (downFilePath.endsWith("doc")||downFilePath.endsWith("docx"))
                                    {
                                        Intent wordFileIntent = MyIntent.getWordFileIntent(activity, downFilePath);
                                        activity.startActivity(wordFileIntent);
                                    }else {
                                        Toast.makeText(activity,"暂不支持其他格式的文件",Toast.LENGTH_SHORT).show();
                                    }
                                  }catch (Exception e)
                                  {
                                      e.printStackTrace();
                                      Toast.makeText(activity,"您的手机暂不支持打开该文件，请下载第三方应用来打开",Toast.LENGTH_LONG).show();
                                  }
                                }
                            }
                            Log.d("FXT", "下载文件success");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            super.downloadProgress(progress);  // 回调下载进度
                            Log.d("FXT", "下载进度=" + progress.fraction);
                            // fraction runs from 0 to 1 and is truncated, so 0.437 becomes 43, on
                            // the same scale as the dialog's maximum of 100.
                            int loadProgress = (int) (progress.fraction * 100);
                            // At exactly 1.0 the dialog is dismissed instead of updated; onSuccess
                            // dismisses it as well.
                            if (progress.fraction == 1.0f) {
                                progressDialog.dismiss();
                            } else {
                                progressDialog.setProgress(loadProgress);
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // A failed request ends here with the same toast shown for a rejected
                            // file name, and no retry is made.
                            progressDialog.dismiss();
                            Log.d("FXT", "下载文件error=" + response.body());
                            Toast.makeText(activity, "下载附件失败", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });

        }
    }

    /**
     * Returns true only when fileName resolves to a path strictly inside the external cache
     * directory. Both paths are canonicalised, so ".." segments and symlinks are resolved before
     * comparing. A null name or an IOException yields false.
     */
    private boolean isInCacheDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            File base = activity.getExternalCacheDir().getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // Appending the separator rejects the cache directory itself and any sibling whose
            // name merely starts with it. With base /c, "a.pdf" gives /c/a.pdf and passes,
            // "../c2/a.pdf" gives /c2/a.pdf and fails, and "." gives /c and fails.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Configures the dialog but does not show it. Back and outside touches cannot cancel it, so
     * only the download callbacks close it, and its maximum of 100 matches the percentage computed
     * in downloadProgress.
     */
    public void showDownLoadDialog() {
        progressDialog = new ProgressDialog(activity);// 创建ProgressDialog对象
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条的形式为水平进度条
        progressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        // 设置title的图标
        progressDialog.setIcon(R.mipmap.ic_launcher);
        progressDialog.setTitle("下载附件");
        // 设置进度条的最大值
        progressDialog.setMax(100);
        // 设置ProgressDialog 提示信息
        progressDialog.setMessage("正在下载");
    }
}
