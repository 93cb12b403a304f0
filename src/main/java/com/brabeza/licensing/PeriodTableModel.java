/*
 * Table model giving hours per node and time column: rows are the ViewTable nodes, and columns are
 * period buckets from DateRange start to end. setPeriod() chooses the bucket size, calls
 * buildCells() through refresh() (skipped if that period is already built), then regenerates the
 * columns. buildCells() stores for each node a map from column key to HoursCell, and adds each
 * leaf item's map into ancestors that appear earlier in the node list. source, columns, period and
 * loaded are static and therefore shared by all instances.
 */
package com.brabeza.licensing;

import com.brabeza.spv.ButtonFactory;
import com.brabeza.spv.MainFrame;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.HourSpan;
import com.brabeza.Item;
import com.brabeza.LeafNode;
import com.brabeza.LocaleSettings;
import com.brabeza.TimeUnit;

public class PeriodTableModel
extends AbstractTableModel {

   CellStore cells;
   private static ViewTable source;
   private static Vector<PeriodColumn> columns;
   /**
    * Used as an index into loaded, so it must be 0 to 4; any other value makes buildCells() throw
    * ArrayIndexOutOfBoundsException.
    */
   private static int period;
   /**
    * One built-flag per period value; a build clears all the others.
    */
   private static boolean[] loaded;
   private static final String logMessage;


   static {
      char[] chars = "".toCharArray();
      for (int n = 0; n < chars.length; n++) {
         int key;
         switch (n % 5) {
            case 0:
               key = 70;
               break;
            case 1:
               key = 27;
               break;
            case 2:
               key = 74;
               break;
            case 3:
               key = 124;
               break;
            default:
               key = 111;
               break;
         }
         chars[n] = (char) (chars[n] ^ key);
      }

      logMessage = (new String(chars)).intern();
      source = null;
      columns = new Vector<>();
      period = 0;
      loaded = new boolean[5];
   }


   public PeriodTableModel(ViewTable vt) {
      // Writes the static source, so the most recently constructed model decides the row count for
      // every instance.
      source = vt;
   }


   public void setPeriod(int period) {
      int flag = ViewTable.flag;
      PeriodTableModel.period = period;
      // Cells are built before the columns are regenerated; getValueAt needs both to agree on
      // column keys.
      this.refresh();
      long from = DateRange.getStart().getTime();
      long to = DateRange.getEnd().getTime();
      int n = 0;
      columns.removeAllElements();
      int width = 60;
      GregorianCalendar current = new GregorianCalendar();
      current.setTimeInMillis(from);

      while (current.getTimeInMillis() < to) {
         // The second argument is true only for periods 3 and 4.
         CalendarUtil.truncate(current, period >= 3);
         int columnWidth = width;
         if (ButtonFactory.getEnvironmentFlag() == 1) {
            // The int cast truncates, so a scale of 1.25 gives 75 pixels and 1.5 gives 90.
            columnWidth = (int)(width * ButtonFactory.getScale());
         }

         columns.add(new PeriodColumn(Long.toString(current.getTimeInMillis()), columnWidth, 4, n++, Long
                  .toString(current.getTimeInMillis())));
         // When flag is 0, period 0 steps one day, 1 three days, 2 seven days, and 3 or 4 one
         // calendar month.
         switch (period) {
         case 0:
            current.add(Calendar.DATE, 1);
            if (flag == 0) {
               break;
            }
         case 1:
            current.add(Calendar.DATE, 3);
            if (flag == 0) {
               break;
            }
         case 2:
            current.add(Calendar.DATE, 7);
            if (flag == 0) {
               break;
            }
         case 3:
         case 4:
            current.add(Calendar.MONTH, 1);
            break;
         default:
            break;
         }
         if (flag != 0) {
            return;
         }
      }

   }


   /**
    * Resets every flag so that the next refresh() rebuilds the cells; the settings argument is not
    * read.
    */
   public void clearLoaded(LocaleSettings newSettings) {
      int flag = ViewTable.flag;
      int n = 0;

      while (n < loaded.length) {
         loaded[n] = false;
         ++n;
         if (flag != 0) {
            return;
         }
      }

   }


   public void refresh() {
      this.buildCells();
   }


   private void buildCells() {
      int flag = ViewTable.flag;
      // Skips the rebuild when the cells for the current period are already cached.
      if (loaded[period]) {
         return;
      }
      Object[] nodes = ViewTable.getNodes().toArray();
      // The store has one slot per node, indexed in the same order as ViewTable.getNodes().
      this.cells = new CellStore(this, nodes.length);
      HashMap<Item, Integer> nodeCellsTable = new HashMap<Item, Integer>();

      for (int n = 0; n < nodes.length; n++) {
         Object userObject = nodes[n];
         if (flag != 0) {
            return;
         }

         if (userObject instanceof Item) {
            Item node = (Item)userObject;
            // An item with a null or empty child list counts as a leaf and gets its own cells.
            if (null == node.getChildren() || node.getChildren().size() == 0) {
               this.cells.set(n, CellBuilder.buildItemCells(node, period));
               Item parent = node.getParent();
               if (null != parent) {
                  Integer level = (Integer)parent.getAttribute(0);

                  // add this node's cells to every ancestor already registered
                  while (null != parent && level != 0) {
                     Integer parentIndex = nodeCellsTable.get(parent);
                     // Ancestors not yet registered, because they come later in the node list, get
                     // nothing, and neither do ancestors when the leaf has no cells.
                     if (null != parentIndex
                              && this.cells.get(n).size() > 0) {
                        HashMap<String, HoursCell> parentCells = this.cells.get(parentIndex);
                        HashMap<String, HoursCell> childCells = this.cells.get(n);
                        this.cells.set(parentIndex, this.mergeMaps(parentCells, childCells));
                     }

                     parent = parent.getParent();
                  }
               }
            } else {
               // Non-leaf items only record their index here, and their slot is filled by merges
               // from later leaves.
               nodeCellsTable.put(node, n);
            }
         } else if (userObject instanceof LeafNode) {
            this.cells.set(n, CellBuilder.buildLeafCells((LeafNode)userObject, period));
         } else {
            // Any other object is logged and its slot is left as it is.
            Log.warn(logMessage);
         }
      }

      // A new array clears the flags for every other period, so switching back to an earlier
      // period rebuilds.
      loaded = new boolean[loaded.length];
      loaded[period] = true;
   }


   private HashMap<String, HoursCell> mergeMaps(HashMap<String, HoursCell> sourceMap, HashMap<String, HoursCell> adjMap) {
      int flag = ViewTable.flag;
      // A parent slot can hold no map yet, so one is created here.
      if (null == sourceMap) {
         sourceMap = new HashMap<>();
      }

      for (String key : adjMap.keySet()) {
         HoursCell adjCell = adjMap.get(key);
         if (flag != 0) {
            return sourceMap;
         }
         if (sourceMap.containsKey(key)) {
            HoursCell sourceCell = sourceMap.get(key);
            if (null != sourceCell) {
               // Hours are summed into a new cell, for example 3.5 and 2 give 5.5, and the child's
               // cell objects are never shared with the parent; a key mapped to null stays null.
               sourceMap.put(key, new HoursCell(new HourSpan(sourceCell.getHours() + adjCell.getHours(), TimeUnit.HOURS, MainFrame.getInstance())));
            }
         } else {
            sourceMap.put(key, new HoursCell(new HourSpan(adjCell.getHours(), TimeUnit.HOURS, MainFrame.getInstance())));
         }
      }

      return sourceMap;
   }


   public ViewTable getSource() {
      return source;
   }


   public int getPeriod() {
      return period;
   }


   public int getRowCount() {
      return source.getRowCount();
   }


   public int getColumnCount() {
      return columns.size();
   }


   public Object getValueAt(int row, int col) {
      PeriodColumn column = columns.get(col);
      // Maps the view row to a node index, so for rowIndexes {4, 0, 2} row 1 reads node 0's cells.
      int[] rowIndexes = ViewTable.getRowIndexes();
      int nodeIndex = rowIndexes[row];
      HashMap<?, ?> rowCells = this.cells.get(nodeIndex);
      Object columnKey = column.key;
      // Returns an empty string when the node has no cells or the column has no key.
      return null != rowCells && null != columnKey ? rowCells.get(columnKey) : "";
   }


   public ColumnSpec getColumn(int column) {
      return columns.elementAt(column);
   }

}
