/*
 * Offers content that an input method commits to a ContentCommitter before the wrapped connection
 * sees it. Only when the committer returns false does the call pass on to the wrapped connection,
 * so one commit is never handled by both.
 */
package input.commit;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitContentConnection extends InputConnectionWrapper {
    public final ContentCommitter committer;

    public CommitContentConnection(InputConnection inputConnection, ContentCommitter contentCommitter) {
        // Passing false makes the wrapped target fixed, so setTarget cannot replace it later.
        super(inputConnection, false);
        this.committer = contentCommitter;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        InputContentInfoCompat holder;
        // The holder stays null below API 25 or when no info is passed, because the compat wrapper
        // needs the platform class.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            holder = null;
        } else {
            holder = InputContentInfoCompat.wrap(inputContentInfo);
        }
        if (this.committer.onCommitContent(holder, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
