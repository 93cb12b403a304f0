/*
 * View panel that shows table data as a single DataTable in a scroll pane inside a horizontal box.
 * buildLayout must run before showData, because showData fills the box that buildLayout creates.
 */
package com.brabeza.licensing;

import com.brabeza.Item;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class ListViewPanel implements ViewPanel
{
	private Box box = null;
	private DataTable detailView = null;
	JScrollPane scrollPane = null;

	public void buildLayout()
	{
		this.box = Box.createHorizontalBox();
	}

	public int getPanelType()
	{
		return 7;
	}

	public JComponent getComponent()
	{
		return this.box;
	}

	public void showData(TableData data)
	{
		// The existing table is reused only while it is visible and bound to the same key;
		// otherwise a new table is built, and it is refreshed right away only when
		// TableData.forceReload is set.
		if (this.detailView == null || !this.detailView.isVisible() || !this.detailView.getKey().equals(data.getKey()))
		{
			this.detailView = new DataTable(data);
			if (TableData.forceReload)
				this.detailView.update(data);
		}
		else
		{
			this.detailView.update(data);
		}
		// The box is cleared and refilled between beginUpdate and endUpdate, with a new scroll
		// pane on each call.
		AppContext.beginUpdate();
		this.box.removeAll();
		this.scrollPane = new JScrollPane(this.detailView);
		this.box.add(this.scrollPane);
		this.box.setVisible(true);
		AppContext.endUpdate();
	}

	public void onItemSelected(Item item)
	{
	}
}
