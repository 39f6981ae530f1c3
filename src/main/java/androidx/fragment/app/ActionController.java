package androidx.fragment.app;

/**
 * The controller that ContentCommitter.dispatchAction runs.
 */
public interface ActionController {
    void dispatch();
}
