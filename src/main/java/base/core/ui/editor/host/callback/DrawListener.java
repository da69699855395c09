/*
 * A drawing view uses these two calls to ask its host whether it is ready and to change that
 * state.
 */
package base.core.ui.editor.host.callback;

/**
 * Host of a drawing view. While the host is not ready, a touch only asks it to become ready.
 */
public interface DrawListener
{
	boolean isReady();

	void requestReady(boolean ready);
}
