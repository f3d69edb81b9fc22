/*
 * Holds a shared number watched by Observers: setting or deducting stores the value, marks the
 * Observable changed and notifies them.
 */
package uk.co.solbevo.utils;

import android.content.Context;

import java.util.Observable;

/**
 * Common Observable holding a shared value; observers are notified
 * whenever the value is set or deducted.
 */
public class CommonObserver extends Observable {

	private String name = "First time i have this Text";

	private double value = 0;
	private double totalAmount = 0;
	private int count = 0;
	private static final String TAG = "DEBUG";

	Context ctx;
	
	/**
	 * A negative or zero value reads as 0.0, and the stored value is reset without notifying
	 * observers.
	 */
	public double getValue() {
		if(this.value>0){
			return this.value;
		}
		else {
			value=0.0;
			return 0.0;
		}
	}

	public void deductValue(double val) {
		this.value = val;
		setChanged();
		notifyObservers();
		
	}
	
	public void setValue(double val) {
		this.value = val;
		setChanged();
		notifyObservers();
		
		
	}

}
