/*
 * String helpers for text layout: joining, measuring through a TextRenderer, wrapping words into
 * lines and drawing lines. wrapLines splits on spaces and fills each line up to a pixel width,
 * treating tokens that begin with IMAGE or -NL- as markers that end the line. drawLines draws such
 * lines, placing IMAGE lines as centred images.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;


public final class TextUtils
{

	public static String join( String[] array, String separator )
	{
		StringBuffer buffer = new StringBuffer();
		
		for ( int i = 0; i < array.length; ++i )
		{
			if ( i > 0 )
				buffer.append( separator );
			buffer.append( array[i] );
		}
		
		return buffer.toString();
	}

	
	public static boolean isMarker( String token )
	{
		return ( token.indexOf("IMAGE") == 0 ) || ( token.indexOf( "-NL-" ) == 0 );
	}
	
	
	private static boolean isLineBreak( String token )
	{
		return token.compareTo( "-NL-" ) == 0;
	}
	
			
	public static String[] wrapText( String text, TextRenderer font, int width )
	{
		return wrapLines( text, font, width );
	}
		
	
	public static int fontHeight( TextRenderer font )
	{
		return font.getHeight();
	}
	

	public static int stringWidth( TextRenderer font, String text )
	{
		return font.measureWidth( text );
	}
	
	
	public static String[] wrapLines( String text, TextRenderer font, int width )
	{
		StringSplitter strTok = new StringSplitter( text, " " );
		
		// Text with no tokens comes back unchanged as a single line.
		if ( !strTok.hasMoreTokens() )
			return new String[]{ text };
		
		// phrase by phrase, see if the space taken is less than the boxWidth, otherwise place on a lower line
		Vector lines = new Vector();
		
		String token;
		StringBuffer actual = new StringBuffer();
		String latest = "";
		boolean first = true;
		
		while ( strTok.hasMoreTokens() )
		{
			token = strTok.nextToken();
			
			// Empty tokens from repeated spaces are skipped, so double spaces become one.
			if ( token.length() == 0 )
				continue;
			
			if ( actual.length() > 0 )
				actual.append( " " );
			
			actual.append( token );
			
			// The first word on a line is accepted even if wider than width, so an overlong word
			// still gets a line; with room for "aa bb" but not "aa bb cc", "aa bb cc" gives "aa
			// bb" and "cc".
			if ( ( first || ( stringWidth( font, actual.toString() ) <= width ) ) && !isMarker(token) )
			{
				// the word completes the line still
				first = false;
				latest = actual.toString();
			}
			else
			{
				// word must be put in a new line; a word placed there is its first, so the next is measured
				first = isMarker( token );
				// Flushes the previous line, which is empty when a marker starts the text or
				// follows another marker.
				lines.addElement( latest );
				actual.setLength( 0 );
				latest = "";
				if ( !isMarker(token) )
				{
					actual.append( token );
					latest = actual.toString();
				}
				else if ( !isLineBreak(token) )
					lines.addElement( token );
			}
		}
		
		if ( latest.length() > 0 )
			lines.addElement( latest );
		
		String[] result = new String[ lines.size() ];
		lines.copyInto( result );
		return result;
	}
	
	
	public static void drawText( Graphics g, String text, TextRenderer font, int color, int x, int y, int align )
	{
		// draw using given parameters
		g.setColor( color );
		font.drawText( g, text, x, y, align );
	}
	
	
	public static void drawLines( Graphics g, String[] lines, TextRenderer font, int x, int y, int width, int align, int space )
	{
		// draw the given lines, using given parameters
		
		int posX = 0;
		int posY = 0;
		
		// cache and optimization
		final int step = font.getHeight();
		
		// Translates so lines are drawn relative to x and y, and undoes it at the end.
		g.translate( x, y );
		
		int hAlign = ( ( align & Graphics.RIGHT ) > 0 ? Graphics.RIGHT : ( ( align & Graphics.HCENTER ) > 0 ? Graphics.HCENTER : Graphics.LEFT ) );

		// anchor point to use
		final int xAlign = ( ( hAlign & Graphics.RIGHT ) > 0 ? width : ( ( hAlign & Graphics.HCENTER ) > 0 ? width/2 : 0 ) );

		// draw the given lines
		if ( lines != null )
		{
			String image = null;
			
			for ( int i = 0; i < lines.length; ++i )
			{
				if ( lines[i].indexOf( "IMAGE" ) == 0 )
				{
					image = lines[i].substring( "IMAGE".length(), lines[i].length() );
					ImageCache2.getInstance().drawImage( g, image, width/2, posY, Graphics.HCENTER | Graphics.TOP );
					posY += ImageCache2.getInstance().imageHeight( image ) + space;
				}
				else if ( !isMarker( lines[i] ) )
				{
					font.drawText( g, lines[i], posX + xAlign, posY, Graphics.TOP | hAlign );
					posY += ( step + space );
				}
			}
		}
		
		g.translate( -x, -y );
	}

}
