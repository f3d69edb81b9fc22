/*
 * Callbacks for background work that returns an Object, for handling that result, and for showing
 * or hiding a progress loader.
 */
package uk.co.solbevo.interfaces;

public interface IAsynchronousTask {
	
	public Object doBackgroundPorcess();

	public void processDataAfterDownload(Object result);

	
	public void showProgressLoader();
	
	
	public void hideProgressLoader();

	

}
