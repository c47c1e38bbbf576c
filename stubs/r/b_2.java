// Replacement for an outside library that is not served under this name (see README): the update
// dialog. c(context) shows the title and content; "update" downloads the new version and hands
// it to the installer. A forced update can't be cancelled: declining calls E's listener; else
// cancelling calls F's.
package r;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import n.d_2;
import s.f_2;
import z0.a_2;

public class b_2 {
    private final e_2 mUiData;
    private f_2 mForceUpdateListener;
    private d_2 mCancelListener;

    public b_2(e_2 uiData) {
        mUiData = uiData;
    }

    public b_2 E(f_2 forceUpdateListener) {
        mForceUpdateListener = forceUpdateListener;
        return this;
    }

    public b_2 F(d_2 cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    public void c(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(mUiData.mTitle)
                .setMessage(mUiData.mContent)
                .setPositiveButton("立即更新", (dialog, which) -> download(context));
        if (mForceUpdateListener != null) {
            builder.setCancelable(false).setNegativeButton("退出", (dialog, which) -> mForceUpdateListener.a());
        } else {
            builder.setNegativeButton("取消", (dialog, which) -> {
                if (mCancelListener != null) mCancelListener.onCancel();
            });
        }
        builder.show();
    }

    private void download(Context context) {
        File dir = context.getExternalCacheDir();
        new a_2(mUiData.mDownloadUrl, dir.getAbsolutePath(), "update.apk", "update").start(new a_2.Listener() {
            @Override
            public void onCompleted(a_2 task) {
                File apk = new File(task.getPath(), task.getFilename());
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
                context.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        });
    }
}
