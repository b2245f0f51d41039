package base;

/**
 * Presenters implement start() to push their current state into a passive view.
 */
public interface BasePresenter {

   //As this is a passive view and the start method is used to pass data from presenter to the view.
   void start();

}
