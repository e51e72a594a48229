/*
 * Reads and writes RMS record stores by name, including tables of strings. Writing deletes the
 * store first and adds one record, so a store holds only the last write, while reading joins all
 * its records. Tables are flattened with ^_^ between rows and :-: between cells, and parseTable
 * splits them back. Most readers swallow failures and return an empty table, byte array or string.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;


public final class RecordStorage
{
	
	public static void writeRecord( String name, byte[] record ) throws Exception
	{
		// basic RMS save operation
		RecordStore store = null;
		boolean fail = false;
		try
		{
			store = openStore( name, true );
			
			store.addRecord( record, 0, record.length );
		}
		catch ( Exception e )
		{
			// The failure is only noted so the store is closed first; the caller then gets a plain
			// Exception.
			fail = true;
		}

		finally
		{
			closeStore( store );
		}
		
		if ( fail )
			// file error
			throw new Exception();
	}
    
	
	private static String[][] readTable( String name )
	{
		try
		{
			byte[] bytes = readBytes( name );
			return parseTable( bytes );
		}
		catch (Exception e )
		{
			return new String[0][0];
		}
	}


	public static byte[] readBytes(String name) throws Exception
	{
		// basic RMS load operation
		RecordStore store = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			// open the record store
			store = RecordStore.openRecordStore( name, false );

			//construct a RecordEnumeration for store
	    RecordEnumeration re = store.enumerateRecords( null, null, false );
	    //append every record of the RecordStore
			while ( re.hasNextElement() )
			{
	      byte[] b = re.nextRecord();
	      baos.write( b );
	    }
		}
		catch ( Exception e )
		{
		}
		finally
		{
			closeStore( store );
		}
		return baos.toByteArray();
	}
	
	
	public static void writeTable( String name, String[][] versions ) throws Exception
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		
		for ( int i = 0; i < versions.length; ++i )
		{
			// The row separator goes only between rows; rows {a,b} and {c} give a:-:b^_^c.
			if ( i > 0 )
				buf.write( "^_^".getBytes() );
			buf.write( TextUtils.join( versions[i], ":-:" ).getBytes() );
		}
		
		writeRecord( name, buf.toByteArray() );
	}

	
	private static RecordStore openStore(String name, boolean clear) throws Exception
	{
		// optionally delete the old store first
		if ( clear )
		{
			try
			{
				// Deleting first replaces the store's content instead of adding to it; a missing
				// store is not an error.
				RecordStore.deleteRecordStore( name );
			}
			catch ( RecordStoreNotFoundException e )
			{
			}
		}
		
		return RecordStore.openRecordStore( name, true );
	}


	public static String[][] loadTable( String name )
	{
		return readTable( name );
	}


	public static void deleteStore( String name )
	{
		// no error check
		try
		{
			if ( name != null )
				RecordStore.deleteRecordStore( name );
		}
		catch ( Exception e )
		{
		}
	}


	private static void closeStore( RecordStore store )
	{
		// no error check
		try
		{
			if ( store != null )
				store.closeRecordStore();
		}
		catch ( Exception e )
		{
		}
	}


	public static boolean isFirstRun()
	{
		RecordStore store = null;
		
		try
		{
			// The Versioni store existing means the app has run before; its absence, or any other
			// open failure, returns true.
			store = RecordStore.openRecordStore( "Versioni", false );
			store.closeRecordStore();
			return false;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return true;
		}
	}


	private static String today()
	{
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, so month index 2 is written as 3; the text is day/month/year
		// without padding.
		return (new StringBuffer()).append(now.get( Calendar.DAY_OF_MONTH ) ).append( "/" ).append( now.get( Calendar.MONTH ) + 1 ).append( "/" ).append( now.get( Calendar.YEAR ) ).toString();
	}
	

	public static String touchLastUpdate()
	{
		String today = today();
		try
		{
			writeRecord( "LastUpdate", today.getBytes() );
		}
		catch ( Exception e )
		{
		}
		return today;
	}


	public static void saveRecord( String name, byte[] data ) throws Exception
	{
		writeRecord( name, data );
	}


	public static String readLastUpdate()
	{
		try
		{
			byte[] bytes = readBytes( "LastUpdate" );
			// A missing store gives an empty string, since readBytes then returns no bytes.
			return new String( bytes, 0, bytes.length );
		}
		catch ( Exception e )
		{
			return "";
		}
	}


	public static String[][] readVersions()
	{
		return readTable( "Versioni" );
	}


	public static String[][] parseTable( byte[] bytes ) throws Exception
	{
		// Empty input, as from a missing store, gives a table with no rows.
		if ( bytes.length == 0 )
			return new String[0][0];
		
		try
		{
			String arg = new String( bytes, 0, bytes.length );
			
			StringSplitter strTok = new StringSplitter( arg, "^_^" );
			
			String[] tables = strTok.splitAll();
			String[][] finalTable = new String[ tables.length ][];
			StringSplitter parser = null;
			for ( int i = 0; i < tables.length; ++i )
			{
				parser = new StringSplitter( tables[i], ":-:" );
				finalTable[i] = parser.splitAll();
				// Drops each row string after splitting so it can be collected before the loop
				// ends.
				tables[i] = null;
			}
			return finalTable;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			return new String[0][0];
		}
	}
	
	
}
