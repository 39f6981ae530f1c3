package androidx.fragment.app;

/**
 * The controller that ContentCommitter.dispatchAction runs.
 */
public interface k1_2 {
    void a();
}
