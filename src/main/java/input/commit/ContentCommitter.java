/*
 * Turns content committed by an input method into a ContentInfoCompat and hands it to a view
 * through ViewCompat.performReceiveContent; separately it forwards action dispatch to a
 * controller. When it is the committer of a CommitContentConnection, its boolean result decides
 * whether that connection falls back to its wrapped connection.
 */
package input.commit;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import actions.Action;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.ActionController;

import java.util.Objects;

/**
 * target's type depends on the role in use: dispatchAction() casts it to ActionController,
 * onCommitContent() to View. A mismatch throws ClassCastException.
 */
public final class ContentCommitter implements OnCommitContentListener, Action {
    public final Object target;

    public ContentCommitter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void dispatchAction() {
        ActionController controller = (ActionController) this.target;
        // Throws NullPointerException with this message when target is null, before dispatch is
        // attempted.
        Objects.requireNonNull(controller, "this$0");
        controller.dispatch();
    }

    @Override
    public final boolean onCommitContent(InputContentInfoCompat holder, int i, Bundle bundle) {
        View view = (View) this.target;
        InputContentInfo inputContentInfo;
        // flag 1: the IME asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (i & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                holder.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                // Returning false lets the caller fall back, since the content cannot be read
                // without the grant.
                return false;
            }
            inputContentInfo = (InputContentInfo) holder.unwrap();
            // The caller's bundle is copied rather than written to, so adding the extra below
            // leaves it unchanged.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            // Receivers of the content can read the platform info back from the extras under this
            // key.
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        ClipData clipData = new ClipData(holder.getDescription(), new ClipData.Item(holder.getContentUri()));
        // source 2: content comes from an input method
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(holder.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns the part of the content that no receiver consumed; null
        // means all of it was taken, so the commit counts as handled.
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }
}
