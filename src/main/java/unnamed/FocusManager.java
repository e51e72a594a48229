package unnamed;

import javax.microedition.lcdui.Canvas;


public final class FocusManager
{

	public static FocusManager instance = null;

	public Component focused = null;
	public LayoutContainer root = null;
	public boolean started = false;


	public TextPage screen;
	
	
	public int viewX;
	public int viewY;
	public int viewW;
	public int viewH;
	
	
	public FocusManager( TextPage screen )
	{
		this.screen = screen;
	}
	
	
	public final void clearFocus()
	{
		unfocus();
	}


	/**
	 * Null counts as visible. Edges are inclusive on the low side: a component ending exactly at
	 * viewX is still visible.
	 */
	public final boolean isVisible( Component element )
	{
		return ( element == null ) || ( ( element.screenX < viewX + viewW ) &&
				( element.screenX + element.getWidth() >= viewX ) &&
				( element.screenY < viewY + viewH ) &&
				( element.screenY + element.getHeight() >= viewY ) );
	}
	
	
	public final void unfocus()
	{
		// unselect the focused component
		if ( focused != null )
		{
			focused.setFocused( false );
			focused = null;
		}
	}


	public final void requestFocus()
	{
		moveFocus( Canvas.DOWN );
	}


	/**
	 * True if c is the focused component or one of its ancestors.
	 */
	public final boolean containsItem( Component c )
	{
		Component item = focused;
		while ( item != null )
		{
			if ( item == c )
				return true;
			item = item.parent;
		}
		return false;
	}
	
	
	/**
	 * Searches from the focused component's parent, or from root when nothing is focused. A result
	 * outside the view is dropped and the old focus stays.
	 */
	public final Component findNext( int command )
	{
		// search the next desired focused element
		Component result = null;
		
		if ( focused != null )
		{
			// start from the parent
			if ( focused.parent != null )
				result = focused.parent.focusNext( command );
		}
		else
			result = root.focusNext( command );

		
		if ( result != null )
		{
			boolean visible = isVisible( result );
			
			if ( !visible )
				result = null;
			
			else
			{
				// set the received object as the current focus
				setFocused( result );
				focused = result;
			}
		}
		
		return result;
	}
	
	
	/**
	 * The first call never scrolls; later calls let the screen page at the edges.
	 */
	public final boolean moveFocus( int command )
	{
		// move in a specific direction and update focus
		
		// perform the focus search
		Component item = findNext( command );
		
		if ( started )
			notifyEdge( command, item );
		else
			started = true;
		
		return item != null;
	}

	
	/**
	 * DOWN pages down and UP pages up, either when nothing was found or when the item crosses
	 * that edge of the view.
	 */
	private void notifyEdge( int command, Component item )
	{
		// notify screen of end-edge condition, if any
		if ( ( command == Canvas.DOWN ) && ( ( item == null ) || ( item.screenY + item.getHeight() > viewY + viewH ) ) )
			// scroll screen downward
			screen.pageDown();
		else if ( ( command == Canvas.UP ) && ( ( item == null ) || ( item.screenY < viewY ) ) )
			// scroll screen upward
			screen.pageUp();
	}

	
	private void setFocused( Component item )
	{
		// unfocus last element
		unfocus();
		item.setFocused( true );
		focused = item;
	}
	
	
}
