/*
 * Callback set for scroll, drag, pan and page change or set events.
 */
package net.selneren.trafficracer2d.mUtilities;

interface ScrollPaneUI 
{	
	void onScroll();
	
	void onPageChanged(int Index);
	
	void onDrag();
	
	void onPageSetted(int index);
	
	void onPan();

}
