/*
 * Keeps the Table of pages as the scrolled actor. In act, it snaps to the nearest page on the
 * first frame after panning, dragging and flinging all stop, then reports onPageChanged once the
 * smoothed scroll lands there.
 */
package net.selneren.trafficracer2d.mUtilities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A horizontal scroll pane of pages that snaps to the nearest page once the
 * user lets it go. Pages are counted from 1.
 */
public class PagedScrollPane extends ScrollPane implements ScrollPaneUI
{
	private Table content;
	private boolean wasMoving = false;
	private boolean snapping = false;
	private float lastScrollX = 0;

	public PagedScrollPane()
	{
		super(new Table());
		content = (Table) getActor();
		setScrollingDisabled(false, true);
	}

	public void addPage(Actor page)
	{
		content.add(page).expandY().fillY();
	}

	public void setPageSpacing(float pageSpacing)
	{
		content.defaults().space(pageSpacing);
		for (Cell cell : content.getCells())
			cell.space(pageSpacing);
		content.invalidate();
	}

	// the page whose centre is nearest the centre of the pane
	public int getCurrentPage()
	{
		// Centres are in content coordinates: scroll 600 and width 400 give 800. Pages 400 wide at
		// x 0, 410 and 820 centre at 200, 610 and 1020, so page 2 wins at 190 away.
		float centre = getScrollX() + getWidth() / 2;
		int page = 1;
		float nearest = Float.MAX_VALUE;
		for (int p = 0; p < content.getChildren().size; p++)
		{
			Actor actor = content.getChildren().get(p);
			float distance = Math.abs(actor.getX() + actor.getWidth() / 2 - centre);
			// Ties go to the lower page; with no pages the result is 1.
			if (distance < nearest)
			{
				nearest = distance;
				page = p + 1;
			}
		}
		return page;
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);

		if (isPanning()) onPan();
		if (isDragging()) onDrag();

		boolean moving = isPanning() || isDragging() || isFlinging();
		if (moving)
		{
			wasMoving = true;
			snapping = false;
		}
		else if (wasMoving)
		{
			wasMoving = false;
			snapToPage();
		}

		// The visual scroll lags getScrollX while it animates. onScroll fires on each frame it
		// moves, and onPageChanged waits for a still frame that has reached the snap target; a new
		// touch clears snapping first.
		if (getVisualScrollX() != lastScrollX)
		{
			lastScrollX = getVisualScrollX();
			onScroll();
		}
		else if (snapping && getVisualScrollX() == getScrollX())
		{
			snapping = false;
			onPageChanged(getCurrentPage());
		}
	}

	private void snapToPage()
	{
		int page = getCurrentPage();
		Actor actor = content.getChildren().get(page - 1);
		setScrollX(actor.getX() + actor.getWidth() / 2 - getWidth() / 2);
		snapping = true;
		onPageSetted(page);
	}

	@Override
	public void onScroll()
	{
	}

	@Override
	public void onPageChanged(int page)
	{
	}

	@Override
	public void onDrag()
	{
	}

	@Override
	public void onPageSetted(int page)
	{
	}

	@Override
	public void onPan()
	{
	}
}
