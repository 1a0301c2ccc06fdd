/*
 * Work that AsynchTask runs in the background, followed by a completion step.
 */
package org.cylezo.resourcemanager;

public interface IAsyncCallback {
	void workToDo();
	void onComplete();
}
