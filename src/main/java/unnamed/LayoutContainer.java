/*
 * Lays out, paints and moves focus through a list of child components arranged vertically,
 * horizontally or stacked. onSizeChanged sizes each child from the space the earlier ones left
 * and, in automatic size mode, sizes the container to fit; arrangeChildren then positions them and
 * recurses. For focus, focusNext has findFocus step a cursor through the children with moveCursor,
 * descending into selectable children that are not focusable, and hands the search to the parent
 * when nothing is found here.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;


public class LayoutContainer extends Component
{
	
	public Vector children = null;

	// 0 = vertical, 1 = horizontal, 2 = stacked
	public int orientation = 0;
	/**
	 * In horizontal mode false places children from the right edge and reverses the cursor
	 * direction.
	 */
	public boolean forward = true;
	
	/**
	 * Position where focus was last found; focusNext restores cursor to it after every search, so
	 * a search that fails does not move the cursor.
	 */
	public int savedCursor = -1;
	public int cursor = -1;
	/**
	 * Makes the next moveCursor start at the first child instead of stepping.
	 */
	public boolean restart = true;

	public LayoutContainer()
	{
		super();
		children = new Vector();
	}

	public LayoutContainer( int orientation )
	{
		this();
		this.orientation = orientation;
	}


	public final void updateAll()
	{
		super.updateAll();
		for ( int i = 0; i < children.size(); ++i )
			getChild(i).updateAll();
	}


	public final void addChild( Component child )
	{
		child.parent = this;
		children.addElement(child);
		markDirty();
	}

	
	public final void removeChild( Component child )
	{
		children.removeElement(child);
		markDirty();
	}


	public final Component getChild( int index )
	{
		return (Component) children.elementAt( index );
	}

	
	public final void onSizeChanged( int width, int height )
	{
		// compute sizes and positions
			
		int contentsSize = 0, maxEdge = 0;
		
		setDefaultSize( width, height );
		
		Component child = null;
		for ( int i = 0; i < children.size(); ++i )
		{
			child = getChild( i );
			
			if ( orientation == 1 )
			{
				// Each child gets the width not yet used; a maximum of 240 with earlier children
				// 100 wide leaves 140.
				child.layout( getMaxWidth() - contentsSize, getMaxHeight() );
				contentsSize += child.getWidth();
				maxEdge = Math.max( maxEdge, child.getHeight() );
			}
			else if ( orientation == 0 )
			{
				child.layout( getMaxWidth(), getMaxHeight() - contentsSize );
				contentsSize += child.getHeight();
				maxEdge = Math.max( maxEdge, child.getWidth() );
			}
			else if ( orientation == 2 )
			{
				child.layout( getMaxWidth(), getMaxHeight() );
			}
		}
		
		// automatic size mode
		if ( sizeMode == 0 )
		{
			if ( orientation == 1 )
			{
				// computed automatically
				setHeight( maxEdge );
				setWidth( contentsSize );
			}
			else if ( orientation == 0 )
			{
				// computed automatically
				setHeight( contentsSize );
				setWidth( maxEdge );
			}
		}
	}

	
	public final void arrangeChildren()
	{
		if ( orientation != 2 )
		{
			// place the children depending on their size and on the total size of this container
			
			int offset = 0;
			Component child = null;
			
			LayoutInfo lay = layout;
			
			for ( int i = 0; i < children.size(); ++i )
			{
				child = getChild( i );
				
				if ( orientation == 1 )
				{
					child.x = ( forward ? offset : getMaxWidth() - offset - child.getWidth() );
					offset += child.getWidth();
					// Top alignment or no layout puts the child at 0, bottom at the bottom edge,
					// otherwise centred; a child 20 high in 60 gets y = 20.
					child.y = ( ( lay == null ) || ( ( lay.align & Graphics.TOP ) > 0 ) ? 0 :
							( ( lay.align & Graphics.BOTTOM ) > 0 ? getMaxHeight() - child.getHeight() :
								( getMaxHeight() - child.getHeight() ) / 2 ) );
				}
				else if ( orientation == 0 )
				{
					child.y = offset;
					offset += child.getHeight();
					child.x = ( ( lay == null ) || ( ( lay.align & Graphics.LEFT ) > 0 ) ? 0 :
							( ( lay.align & Graphics.RIGHT ) > 0 ? getMaxWidth() - child.getWidth() :
								( getMaxWidth() - child.getWidth() ) / 2 ) );
				}
			}
		}
		
		super.arrangeChildren();
		
		// recursion
		for ( int i = 0; i < children.size(); ++i )
			getChild(i).arrangeChildren();
	}


	public final void paintChildren( Graphics g )
	{
		// paint children
		
		Component child = null;

		boolean paintEnd = false;
		
		for ( int i = 0; i < children.size(); ++i )
		{
			child = getChild(i);
			
			// Stops at the first hidden child after a visible one, since the children are painted
			// in order along the container.
			if ( FocusManager.instance.isVisible( child ) )
			{
				paintEnd = true;
				child.draw( g );
			}
			else if ( paintEnd )
				return;
		}
	}


	/**
	 * UP and DOWN step vertical containers, LEFT and RIGHT step horizontal ones, and stacked
	 * containers accept all four. Any other code returns false and leaves the cursor unchanged.
	 */
	public final boolean moveCursor( int movement )
	{
		// The first call after a restart selects child 0 whatever the direction.
		if ( restart )
		{
			cursor = 0;
			restart = false;
		}
		// backward movement
		else if ( ( ( orientation != 1 ) && ( movement == Canvas.UP ) ) ||
				( ( orientation != 0 ) && ( movement == Canvas.LEFT ) ) )
		{
			if ( ( orientation == 1 ) && !forward )
				++cursor;
			else
				--cursor;
		}
		// forward movement
		else if ( ( ( orientation != 1 ) && ( movement == Canvas.DOWN ) ) ||
				( ( orientation != 0 ) && ( movement == Canvas.RIGHT ) ) )
		{
			if ( ( orientation == 1 ) && !forward )
				--cursor;
			else
				++cursor;
		}
		else
			return false;
		
		return true;
	}

	
	public final Component nextChild( int movement )
	{
		if ( moveCursor( movement ) )
		{
			// A cursor outside the children gives null, which ends the loop in findFocus.
			if ( ( cursor >= 0 ) && ( cursor < children.size() ) )
				return getChild( cursor );
		}
		return null;
	}

	
	/**
	 * Containers not on the focused chain restart at the first child; a focusable child is taken
	 * itself, otherwise its inside is searched, and unselectable or off-screen children are
	 * skipped.
	 */
	public final Component findFocus( int movement )
	{
		// inactive container is reset
		if ( !isActive() )
			restart = true;

		// child search
		Component result = null;
		
		Component child = nextChild( movement );
		
		while ( ( result == null ) && ( child != null ) )
		{
			if ( child.selectable && FocusManager.instance.isVisible( child ) )
			{
				// search in children
				result = child.focusable ? child : null;
				
				if ( result == null )
					result = child.findFocus( movement );

				if ( result != null )
					savedCursor = cursor;
				else
					child = nextChild( movement );
			}
			else
				child = nextChild( movement );
		}

		return result;
	}
	

	public final Component focusNext( int movement )
	{
		Component result = findFocus( movement );
		// Puts cursor back at the last hit so the container resumes from the focused child; with
		// no match here the parent continues in the same direction.
		cursor = savedCursor;
		if ( ( result == null ) && ( parent != null ) )
			result = parent.focusNext( movement );
		return result;
	}


	public final boolean isActive()
	{
		return FocusManager.instance.containsItem(this);
	}

	
}
