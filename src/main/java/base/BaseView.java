package base;

/**
 * Views receive their presenter through setPresenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

}
