package com.valdarex.view.control.wrapper;

/**
 * Both callbacks receive the wrapper that changed, so one listener can serve several wrappers.
 */
public interface OpenCloseListener {

    /**
     * Method for the interface used in responding to an
     * open event.
     *
     * @param   wrapper   the wrapper that was opened
     */
    public void onOpen(OpenableWrapper wrapper);

    /**
     * Method for the interface used in responding to a
     * close event.
     *
     * @param   wrapper   the wrapper that was closed
     */
    public void onClose(OpenableWrapper wrapper);
}
