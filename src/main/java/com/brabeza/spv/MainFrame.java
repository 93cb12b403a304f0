/*
 * Main application window and entry point. The constructor connects one ItemTable to the task
 * view, the filter toolbar, which listens for item changes, and AppContext, then builds the list,
 * details and period tabs. open loads a document and passes it through every view in a fixed
 * order, handle shows one item's fields in the details tab, and annotate edits the stored
 * annotation of the selected task. instance, settings and viewPanel are static, so a second frame
 * would replace the first one's references, and the static helpers that use them need a
 * constructed frame.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import com.brabeza.ColumnKind;
import com.brabeza.Item;
import com.brabeza.LocaleSettings;
import com.brabeza.licensing.AppContext;
import com.brabeza.licensing.DateFormats;
import com.brabeza.licensing.DateRange;
import com.brabeza.licensing.FileBrowser;
import com.brabeza.licensing.FilterToolBar;
import com.brabeza.licensing.IconPickerDialog;
import com.brabeza.licensing.ItemHandler;
import com.brabeza.licensing.ItemTable;
import com.brabeza.licensing.ListPanel;
import com.brabeza.licensing.ListViewPanel;
import com.brabeza.licensing.Log;
import com.brabeza.licensing.PageSetupDialog;
import com.brabeza.licensing.PeriodTableModel;
import com.brabeza.licensing.ResourceListRegistry;
import com.brabeza.licensing.TableData;
import com.brabeza.licensing.TaskView;
import com.brabeza.licensing.ViewTable;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

public class MainFrame extends JFrame implements ItemHandler {
    /**
     * Set by the constructor and read statically elsewhere, for example by PrintService and
     * prepareSave.
     */
    public static TaskView viewPanel = null;
    public static int toggleCount = 0;

    private static MainFrame instance = null;
    /**
     * The document from the most recent open; null until then, which is what isUndoEnabled checks.
     */
    private static LocaleSettings settings = null;

    /**
     * ButtonFactory instance used as the SettingsApplier that open hands each loaded document to.
     */
    private final SettingsApplier applier = new ButtonFactory();
    private final UndoManager undoManager = new UndoManager();
    private final ItemTable itemTable = new ItemTable();
    private final FilterToolBar toolBar;
    private final ListPanel listPanel = new ListPanel();
    private final ListViewPanel detailsPanel = new ListViewPanel();
    private final ViewTable viewTable = new ViewTable();
    private final PeriodTableModel periodModel;
    private final JComboBox<String> periodCombo = new JComboBox<String>(new String[] {"Day", "3 Days", "Week", "Month"});
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel status = new JLabel(" ");

    public MainFrame() {
        super("SPV");
        instance = this;
        viewPanel = new TaskView(itemTable);
        toolBar = new FilterToolBar("Filter", viewPanel, itemTable);
        // The toolbar hears every ItemTable reload, including the one triggered through
        // viewPanel.load when a document opens.
        itemTable.addItemChangeListener(toolBar);
        // AppContext receives the same ItemTable and toolbar that the views use.
        AppContext.loader = itemTable;
        AppContext.current().setToolBar(toolBar);

        listPanel.build();
        detailsPanel.buildLayout();
        // Built from viewTable and then installed as that table's model, so viewTable must already
        // exist.
        periodModel = new PeriodTableModel(viewTable);
        viewTable.setModel(periodModel);
        // Changing the period switches to the Periods tab and rebuilds the period columns.
        periodCombo.addActionListener(e -> showPeriods());
        JPanel periods = new JPanel(new BorderLayout());
        periods.add(periodCombo, BorderLayout.NORTH);
        periods.add(new JScrollPane(viewTable), BorderLayout.CENTER);

        // The order of the tabs fixes the indexes used below: 2 is Details, selected by handle,
        // and 3 is Periods, selected by showPeriods.
        tabs.addTab("Tasks", viewPanel);
        tabs.addTab("List", listPanel.getComponent());
        tabs.addTab("Details", detailsPanel.getComponent());
        tabs.addTab("Periods", periods);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        setJMenuBar(createMenuBar());
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(960, 600);
    }

    private JMenuBar createMenuBar() {
        JMenu file = new JMenu("File");
        file.add(menuItem("Open...", e -> {
            String path = new FileBrowser(AppContext.current()).choose(this);
            // When the chooser returns no path, nothing is opened.
            if (path != null) {
                open(path);
            }
        }));
        file.add(menuItem("Export...", e -> ButtonFactory.exportFile()));
        file.add(menuItem("Page Setup...", e -> new PageSetupDialog().showDialog(this)));
        JMenu edit = new JMenu("Edit");
        edit.add(menuItem("Undo", e -> {
            // Checked first because UndoManager.undo throws CannotUndoException when there is
            // nothing to undo.
            if (undoManager.canUndo()) {
                undoManager.undo();
            }
        }));
        JMenu view = new JMenu("View");
        view.add(new JMenuItem(AppContext.current().createResetAction("Reset")));
        view.add(menuItem("Annotate...", e -> annotate()));
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(edit);
        bar.add(view);
        return bar;
    }

    private static JMenuItem menuItem(String label, ActionListener listener) {
        JMenuItem item = new JMenuItem(label);
        item.addActionListener(listener);
        return item;
    }

    public static void main(String[] args) {
        // The licence check runs before any window exists; if it fails, main returns and no frame
        // is created.
        if (!ButtonFactory.checkLicense(false, 0, true)) {
            return;
        }
        // The look and feel is set before the frame is built so that its components pick it up;
        // fonts are applied to the finished frame.
        ButtonFactory.initLookAndFeel();
        MainFrame frame = new MainFrame();
        ButtonFactory.applyFonts(frame);
        // A first command-line argument is opened as a document before the window is shown.
        if (args.length > 0) {
            frame.open(args[0]);
        }
        frame.setVisible(true);
    }

    public static MainFrame getInstance() {
        return instance;
    }

    public static LocaleSettings getSettings() {
        return settings;
    }

    public void open(String path) {
        try {
            // settings is replaced only after loading succeeds, so a failed load keeps the
            // previous document; if a later step throws, settings already points to the new one.
            LocaleSettings opened = LocaleSettings.load(path);
            settings = opened;
            opened.setView(viewPanel);
            applier.applySettings(opened);
            ShadowDataFileManager.getInstance().load(opened);
            DateRange.setCurrent(opened.getSpan());
            // Rebuilds the task columns and hands the settings to the shared ItemTable, which
            // reloads and notifies the toolbar.
            viewPanel.load(opened);
            listPanel.onEvent(opened);
            viewTable.load(opened);
            ResourceListRegistry.getInstance().fire(opened.getActivities());
            refreshAll();
            // Undo edits recorded before this point belong to the previous document, so they are
            // dropped.
            undoManager.discardAllEdits();
            // The title shows only the file name, not the full path.
            setTitle("SPV - " + new File(path).getName());
            showMessage("Opened " + path);
        }
        catch (Exception ex) {
            // Any exception is logged and shown in the status bar, and the window stays open.
            Log.error(ex.toString());
            showMessage("Could not open " + path + ": " + ex.getMessage());
        }
    }

    public void handle(Item item) {
        Vector<String> columns = new Vector<String>();
        columns.add("Field");
        columns.add("Value");
        // The item id becomes the TableData key; there is one row per ColumnKind, with Date values
        // formatted through DateFormats and other values passed on unchanged.
        TableData data = new TableData(Integer.toString(item.getId()), columns);
        for (ColumnKind kind : ColumnKind.values()) {
            Object value = item.get(kind.getField());
            data.addRow(kind.getLabel(), value instanceof Date ? DateFormats.getDateFormat().format((Date) value) : value);
        }
        detailsPanel.showData(data);
        // Index 2 is the Details tab.
        tabs.setSelectedIndex(2);
    }

    private void annotate() {
        int row = viewPanel.table.getSelectedRow();
        if (settings == null || row < 0) {
            showMessage("Select a task to annotate.");
            return;
        }
        // The selected view row goes through locateRow to get the item's index in the settings
        // list.
        Item item = itemTable.getItem(itemTable.locateRow(row));
        ShadowDataFileManager manager = ShadowDataFileManager.getInstance();
        // Uses the manager's current project data, or a new SPVProjectData when the manager has
        // none, so the first annotation creates the data.
        SPVProjectData data = manager.getProjectData() == null ? new SPVProjectData() : manager.getProjectData();
        IconPickerDialog.show(item, data.getAnnotation(item.getId()));
        // IconPickerDialog.result 1 stores the chosen icon name and comment, 3 removes the item's
        // entry, and any other value returns without touching the data or the file.
        if (IconPickerDialog.result == 1) {
            data.setAnnotation(item.getId(), IconPickerDialog.getSelectedIconName(), IconPickerDialog.getComment());
        }
        else if (IconPickerDialog.result == 3) {
            data.remove(item.getId());
        }
        else {
            return;
        }
        // Stores the data in the manager before saving, which matters when a new SPVProjectData
        // was created above.
        manager.setProjectData(data);
        try {
            manager.save();
            showMessage("Annotation saved.");
        }
        catch (ShadowDataFileException ex) {
            Log.error(ex.toString());
            showMessage("Could not save the annotation: " + ex.getMessage());
        }
    }

    public void refreshAll() {
        viewPanel.refresh();
        listPanel.refresh();
        // clearLoaded is called with the current settings before refresh, and fireTableDataChanged
        // then redraws the period table.
        periodModel.clearLoaded(settings);
        periodModel.refresh();
        periodModel.fireTableDataChanged();
    }

    public void showPeriods() {
        tabs.setSelectedIndex(3);
        periodModel.clearLoaded(settings);
        // Passes the combo index, 0 to 3 for Day, 3 Days, Week and Month;
        // fireTableStructureChanged makes the table rebuild its columns for the new period.
        periodModel.setPeriod(periodCombo.getSelectedIndex());
        periodModel.fireTableStructureChanged();
    }

    public static boolean isUndoEnabled() {
        return settings != null;
    }

    public static void addEdit(UndoableEdit edit) {
        // Needs a constructed frame, since instance is null before that.
        instance.undoManager.addEdit(edit);
    }

    public static void showMessage(String text) {
        Log.message(text);
        // The message is always logged, and the status bar is updated only once a frame exists, so
        // this can be called during startup.
        if (instance != null) {
            instance.status.setText(text);
        }
    }

    public String getStatusText() {
        return status.getText();
    }

    public NumberFormat getNumberFormat() {
        // Builds a new currency formatter for the default locale on each call.
        return NumberFormat.getCurrencyInstance();
    }

    public static String getInstallDir() {
        // The working directory of the process.
        return System.getProperty("user.dir");
    }

    public static void prepareSave() {
        // Copies the on-screen column order into the settings; needs a loaded document and a
        // constructed frame.
        settings.setColumns(viewPanel.getColumns());
    }

    public static void setSaved(boolean saved) {
        // Saved is the opposite of modified.
        viewPanel.setModified(!saved);
    }

    public static String getDefaultLookAndFeel() {
        // Class name of Swing's cross-platform look and feel.
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    public FilterToolBar getToolBar() {
        return toolBar;
    }

    public ListPanel getListPanel() {
        return listPanel;
    }

    public ListViewPanel getDetailsPanel() {
        return detailsPanel;
    }

    public PeriodTableModel getPeriodModel() {
        return periodModel;
    }
}
