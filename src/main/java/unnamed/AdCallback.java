package unnamed;

/** Hands back the result of an SDK step that finishes later (StrategyManager's strategy parsing). */
public interface AdCallback<T> {
    void onResult(T result);
}
