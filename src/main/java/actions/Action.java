package actions;

public interface Action {
    void dispatchAction();
}
