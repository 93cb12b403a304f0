/*
 * Static helpers for handling clicks on item table rows. markRow acts only on model column 1. It
 * skips items whose field 7 matches a looked-up message, loads and marks items that are not yet
 * loaded, and records the item in History. processRow picks an action from the clicked column's
 * mapped kind: passing the item to a handler, dispatching the item, dispatching a one-day date
 * range, or opening a URL built from two item fields.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;

import com.brabeza.ColumnKind;
import com.brabeza.Item;
import java.util.Date;

public class RowActions
{
	public static boolean markRow(ItemTable table, ColumnView columnView, int sourceRow, int sourceColumn)
	{
		int rowIndex = table.locateRow(sourceRow);
		int columnIndex = columnView.convertColumnIndexToModel(sourceColumn);

		// The check uses the model index, not the view index, and returns false before any side
		// effect.
		if (1 != columnIndex)
		{
			return false;
		}

		boolean checkSavedQuery = TaskView.checkSavedQuery;

		Item item = table.getItem(rowIndex);

		// Items whose field 7 equals this message are ignored and reported as not marked.
		if (item.get(7).equals(Messages.getString(lookupKey)))
		{
			return false;
		}

		if (item.needsLoading() && ! AppContext.isLoaded(item))
		{
			AppContext.loader.load(item);
			table.setMarked(item.getId(), true);
			if (checkSavedQuery)
			{
				table.locateRow(item.getId());
			}
		}
		else
		{
			table.locateRow(item.getId());
		}

		History.getInstance().add(item);

		return true;
	}

	public static void processRow(ItemTable table, int rowIndex, int column, ItemHandler itemHandler)
	{
		boolean checkSavedQuery = TaskView.checkSavedQuery;
		Item item = table.getItem(rowIndex);
		// Each case breaks after acting unless checkSavedQuery is set, in which case control falls
		// through into the next case. A failed guard in any case still leaves the whole switch.
		switch (KindMap.map[ColumnKind.forColumn(column).getType().ordinal()])
		{
			case 1:
				itemHandler.handle(item);
				if (! checkSavedQuery)
					break;
			case 2:
				// Field 6 must be non-empty before the item is dispatched with code 2.
				if ( ! (((String) item.get(6)).length() > 0))
					break;
				AppContext.dispatch(2, item);
				if (! checkSavedQuery)
					break;
			case 3:
				Date date = (Date) table.valueAt(rowIndex, column);
				if (null == date)
					break;
				AppContext.dispatch(6, new DateRange(date, DateUnit.DAY));
				if (! checkSavedQuery)
					break;
			case 4:
				String address = (String) item.get(186);
				String subAddress = (String) item.get(187);
				if (null == address || null == subAddress)
					break;
				// The URL is the address followed by the sub-address, so "a" and "/b" give "a/b".
				// An empty sub-address leaves the address alone.
				String url = address;
				if (subAddress.length() > 0)
				{
					url = url + subAddress;
				}
				if (null == url || url.length() <= 0)
					break;
				ButtonFactory.openUrl(url);
		}
	}

	/**
	 * Message key used in the markRow comparison; it is set once in the static block below.
	 */
	private static final String lookupKey;

	static
	{
		char[] buffer = "".toCharArray();
		int i = 0;
		int count = buffer.length;
		int j = count != 1 ? 1 : 0;
		char[] chars = buffer;
		while (true)
		{
			if (0 == j)
			{
				char[] ca = chars;
				int index = i;
				while (true)
				{
					int shift;
					switch (i % 5)
					{
						case 0:
							shift = 89;
							break;
						case 1:
							shift = 42;
							break;
						case 2:
							shift = 111;
							break;
						case 3:
							shift = 89;
							break;
						default:
							shift = 82;
					}
					int xorAway = ca[index];
					ca[index] = (char) (xorAway ^ shift);
					i++;
					if ((count = count) == 0)
					{
						ca = chars;
						index = count;
						continue;
					}
					j = 1;
					break;
				}
				continue;
			}
			if ((count = count) > i)
			{
				j = 0;
				continue;
			}
			break;
		}
		lookupKey = new String(chars).intern();
	}

}
