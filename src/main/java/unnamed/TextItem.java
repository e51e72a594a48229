/*
 * Component showing wrapped text, either as several lines or cut to the first. onSizeChanged wraps
 * the text to the width minus padding, narrows an unfixed width to a single short line and sets
 * the height from the line count; paintContent draws the stored lines, centring IMAGE markers as
 * images and skipping other markers. setText lays out again at once when the item is dirty.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;


public class TextItem extends Component
{
	
	public String[] lines = null;

	private String text = null;
	
	public boolean multiline = true;
	
	
	public TextItem( String text )
	{
		this.text = text;
	}


	public final void setText( String text )
	{
		this.text = text;
		
		if ( dirty )
		{
			// compute layout immediately
			int oldHeight = getHeight();
			onSizeChanged( getWidth(), getHeight() );
			// A changed height needs the parent laid out again; otherwise a repaint is enough.
			if ( getHeight() != oldHeight )
				markDirty();
			else
				repaint();
		}
	}


	public final void onSizeChanged( int width, int height )
	{
		setMaxWidth( width );
		width = getWidth();

		LayoutInfo lay = layout;

		// given lines must be wrapped to a maximum width
		String[] result = null;
		
		if ( text != null )
		{
			result = TextUtils.wrapLines( text, lay.renderer, width - getPadding() );
			if ( !fixedWidth && ( result.length == 1 ) && ( TextUtils.stringWidth( lay.renderer, result[0] ) < width - getPadding() ) )
				// use the width of the single line
				setWidth( TextUtils.stringWidth( lay.renderer, result[0] ) );
		}
		else
			result = new String[0];
		
		lines = result;
		
		// n lines take n*(lineHeight+lineSpacing)-lineSpacing. Three lines of 12 with spacing 2 give
		// 40, and no lines give 0.
		if ( multiline )
			setHeight( result.length * ( getLineHeight() + lay.lineSpacing ) - ( result.length > 0 ? lay.lineSpacing : 0 ) );
		else
			setHeight( getLineHeight() );
	}


	public final void paintContent(Graphics g)
	{
		// draw the text
		
		final int step = getLineHeight();
		
		LayoutInfo lay;
		
		// default spacing
		final int ySpace = ( ( lay = layout ) != null ? lay.lineSpacing : 0 );

		if ( lines != null )
		{
			int posX, posY;
			
			posX = 0;
			posY = 0;
			
			int align = ( lay != null ? lay.align : Graphics.LEFT );
			
			int hAlign = ( ( align & Graphics.RIGHT ) > 0 ? Graphics.RIGHT : ( ( align & Graphics.HCENTER ) > 0 ? Graphics.HCENTER : Graphics.LEFT ) );

			// anchor point to use
			posX = ( ( hAlign & Graphics.RIGHT ) > 0 ? getMaxWidth() : ( ( hAlign & Graphics.HCENTER ) > 0 ? getMaxWidth()/2 : 0 ) );
			
			String image = null;
			
			for ( int i = 0; i < lines.length; ++i )
			{
				if ( !multiline && ( i > 0 ) )
					break;
				
				if ( lines[i].indexOf( "IMAGE" ) == 0 )
				{
					// Text after the IMAGE prefix names the image; posY advances by its height
					// plus spacing instead of the line step.
					image = lines[i].substring( "IMAGE".length(), lines[i].length() );
					ImageCache2.getInstance().drawImage( g, image, getWidth() / 2, posY, Graphics.HCENTER | Graphics.TOP );
					posY += ImageCache2.getInstance().imageHeight( image ) + ySpace;
				}
				else if ( !TextUtils.isMarker( lines[i] ) )
				{
					TextUtils.drawText( g, lines[i], lay.renderer, lay.textColor, posX, posY, Graphics.TOP | hAlign );
					posY += ( step + ySpace );
				}
			}
		}
	}
	
	
}
