/*
 * Provides an editable two-column Swing table where a feature specification (a Symbol) is built as
 * value/feature rows, with a clear button and a one-line keyboard entry dialog. Table edits go
 * through SymbolTableModel into a ProtoSymbol, which stores display strings, drops rows whose
 * value is blank and keeps a blank row at the end. After an edit, a clear or a new symbol, the
 * contradiction check runs and MainScreen.symbolChanged is called. createPanel must run before
 * effectResize, markMinimality or checkContradictions, because they use the table and scroll pane
 * it builds.
 */
package gui;

import communication.Reporter;
import communication.ResourceProvider;

import elterex.BaseSymbolList;
import elterex.Contradictions;
import elterex.Misc;
import elterex.Symbol;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class SymbolEditTable implements ActionListener, MouseListener, Reporter {

    SymbolTableModel tableModel;
    BaseSymbolList bases;
    Contradictions contradictions;
    String myName, myDescription;
    ResourceProvider res;


    public SymbolEditTable(String name, String description, MainScreen mainscreen, BaseSymbolList bases, Contradictions contradictions, ResourceProvider res) {
        myName = name;
        myDescription = description;
        // The model's constructor calls only ProtoSymbol.check, not checkSymbol. checkSymbol would
        // call checkContradictions, which dereferences querySP, and querySP is still null until
        // createPanel runs.
        tableModel = new SymbolTableModel(new Symbol(),mainscreen);
        this.bases = bases;
        mainScreen = mainscreen;
        this.contradictions = contradictions;
        this.res = res;
    }

    double magnification = 1.0;
    //some windows:
    MainScreen mainScreen;

    JButton queryClearB = new JButton("clear");
    JButton queryInputB = new JButton("keyboard");

    JTable queryTable;
    JScrollPane querySP;

    //side effect: first make panel and then set the components
    public JPanel createPanel (String label) {
        JPanel queryP = new JPanel();
        queryP.setLayout(new BoxLayout(queryP, BoxLayout.PAGE_AXIS));

        JPanel topP = new JPanel(new FlowLayout(FlowLayout.LEADING));
        topP.add(new JLabel(label));
        topP.add(queryClearB);
        topP.add(queryInputB);
        // queryTable and querySP are built here and nowhere else, so every method that styles or
        // colours the table depends on this call having happened first.
        queryTable = new JTable(tableModel);
        querySP = new JScrollPane(queryTable);
        queryP.add(topP);

        queryP.add(querySP);
        querySP.setPreferredSize(new Dimension(300, 200));
        queryTable.addMouseListener(this);

        JPanel queryButtonP = new JPanel();
        FlowLayout flowlay = new FlowLayout();
        flowlay.setAlignment(FlowLayout.TRAILING);
        queryButtonP.setLayout(flowlay);
        queryClearB.addActionListener(this);
        queryInputB.addActionListener(this);
        // Applying size 1.0 installs the combo box editors, renderers and IPA font on the table
        // that was just created; without this the columns would fall back to plain text cells.
        effectResize(1.0);
        return queryP;

    }


    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == queryClearB) {
            // cleanUp only runs ProtoSymbol.check, so the contradiction check and the screen
            // update are triggered separately in the next two steps.
            tableModel.cleanUp();

            tableModel.checkSymbol();
            mainScreen.symbolChanged();
        }
        if (e.getSource() == queryInputB) {

            Symbol symb = tableModel.getSymbol();

            // The dialog is pre-filled with the current features, and after a rejected attempt it
            // is pre-filled with the text the user last typed, so they can correct it rather than
            // retype it.
            String input = symb.toStringOnlyFeatures();

            boolean keepGoing = true;
            while (keepGoing) {
                input = (String) JOptionPane.showInputDialog(mainScreen, "Enter the features in one line, e.g.:\n"
                        + "+back, -low, ahigh, Aback  (A indicates -a)",
                        "Query Keyboard input", JOptionPane.PLAIN_MESSAGE,
                        null, null, input);
                // Cancel returns null and an empty line gives length 0; both end the loop and
                // leave the current symbol unchanged.
                if (input == null || input.length() == 0) {
                    keepGoing = false;
                } else {
                    symb = Symbol.parseFrom(input);
                    // checkAgainst receives this object as its Reporter, so any problem it finds
                    // is shown through report() as a warning dialog. A false result keeps the loop
                    // going and asks again.
                    keepGoing = !symb.checkAgainst(bases.features, this);
                    if (!keepGoing) {
                        tableModel.setSymbol(symb);
                        mainScreen.symbolChanged();
                    }
                }
            }

        }
    }

    public void setSymbol(Symbol symb) {
        tableModel.setSymbol(symb);
        mainScreen.symbolChanged();
    }

    public Symbol getSymbol() {
        return tableModel.getSymbol();
    }

    public void effectResize(double magnification) {
        // The font size scales with magnification, while the drop-down list gets fewer rows as it
        // grows. For example, magnification 2.0 gives round(10/2.0) = 5 visible rows, and 0.8
        // gives round(12.5) = 13.
        Font ipafont = res.getIPAFont(MainScreen.magnify(MainScreen.DEFAULT_IPA_FONT_SIZE, magnification));

        makeQueryEditTable(ipafont, (int) Math.round(10 / magnification));
        tableModel.fireTableDataChanged();

    }

    /**
     * The editors and renderers are created anew on each call, so a resize replaces the old font
     * and list length on both columns. Column 0 offers the values from possibleValues, and column
     * 1 offers the feature names from the base list after Misc.prefixNull.
     */
    public void makeQueryEditTable(Font ipafont, int dropdownlistsize) {
        String[] values, feats;
        queryTable.setFont(ipafont);
        queryTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        feats = Misc.prefixNull(bases.getFeatures());
        values = possibleValues();
        TableColumn col;
        col = queryTable.getColumnModel().getColumn(0);
        col.setPreferredWidth(75);
        col.setCellEditor(new MyComboBoxEditor(values, ipafont, dropdownlistsize));
        col.setCellRenderer(new MyComboBoxRenderer(values, ipafont));
        col = queryTable.getColumnModel().getColumn(1);
        col.setPreferredWidth(190);
        col.setCellEditor(new MyComboBoxEditor(feats, ipafont, dropdownlistsize));
        col.setCellRenderer(new MyComboBoxRenderer(feats, ipafont));

        queryTable.setRowHeight(32);
        // Removing the header leaves only the rows in the scroll pane; the names from
        // getColumnName are then not displayed.
        queryTable.setTableHeader(null);
    }

    public void markMinimality(boolean minimal) {

        if (!minimal) {
            // The minimality and contradiction checks set the same viewport background, so
            // whichever of the two runs last decides the colour that is shown.
            querySP.getViewport().setBackground(ColorCentral.nonMinimalColor);
            // Message keys are prefixed with myName so that several tables on one screen each add
            // and remove their own minimality message.
            mainScreen.messages.showMessage(myName + "minim",
                    "Your selection is not minimal",
                    ColorCentral.nonMinimalColor,
                    "In the top left of the screen you can select a number of features\n"
                    + "that will define a natural class.\n"
                    + "However, in your case you have used more features than necessary\n"
                    + "to define this set of sounds.\n"
                    + "Try taking one or more features out and see if you still get the\n"
                    + "same set of sounds. Once you get a minimal specification of the sounds\n"
                    + "this message and the colour will disappear."
                    );
        } else {
            mainScreen.messages.removeMessage(myName + "minim");
            querySP.getViewport().setBackground(ColorCentral.minimalColor);
        }
    }
    // mark the table if there are contradictions

    public void checkContradictions() {
        //check for contradictions:
        Symbol transf = getSymbol();

        // Any contradiction at all marks the table; the report text added to the message lists
        // what findContradictions found for the current symbol.
        if (contradictions.findContradictions(transf).length > 0) {
            querySP.getViewport().setBackground(ColorCentral.contradiction);
            mainScreen.messages.showMessage(myName + "contr",
                    myDescription+" contain a contradiction.",
                    ColorCentral.contradiction,
                    "You have selected a number of feature settings that are contradiction\n"
                    + "with one another.\n\n" + contradictions.getReport(transf));
        } else {
            querySP.getViewport().setBackground(Color.white);
            mainScreen.messages.removeMessage(myName + "contr");
        }

    }


    /**
     * A single combo box serves as the renderer for every cell of its column: each call restyles
     * it for the selection state and shows that cell's value, then returns the same instance.
     */
    class MyComboBoxRenderer extends JComboBox implements TableCellRenderer {

        public MyComboBoxRenderer(Object[] items, Font font) {
            super(items);
            setFont(font);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }

            setSelectedItem(value);
            return this;
        }
    }

    /**
     * Limits how many rows the open drop-down list shows before it scrolls, using the count
     * computed in effectResize.
     */
    class SizeableComboBox extends JComboBox {

        public SizeableComboBox(Object[] items, int length) {
            super(items);
            setMaximumRowCount(length);
        }
    }//SizeableComboBox

    class MyComboBoxEditor extends DefaultCellEditor {

        public MyComboBoxEditor(Object[] items, Font font, int length) {
            // DefaultCellEditor built on a combo box stores the chosen item in the cell when the
            // user makes a selection, and that value then arrives in setValueAt.
            super(new SizeableComboBox(items, length));
            getComponent().setFont(font);
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Table model over the ProtoSymbol; rows are feature/value pairs, and the row count changes as
     * check adds or removes rows.
     */
    public class SymbolTableModel extends AbstractTableModel {

        MainScreen querier;
        ProtoSymbol symbol;

        public SymbolTableModel(Symbol initial, MainScreen q) {
            symbol = new ProtoSymbol(initial);
            symbol.check();
            querier = q;
        }

        public void cleanUp() {
            // Starting from an empty Symbol, check finds no rows and appends one blank row, so the
            // cleared table shows a single empty line to edit.
            symbol = new ProtoSymbol(new Symbol());
            symbol.check();
            fireTableDataChanged();
        }

        public void setSymbol(Symbol symb) {
            // The features array is taken over from the given Symbol itself, without a copy, until
            // check or the edits in setValueAt replace or change it.
            symbol = new ProtoSymbol(symb);
            checkSymbol();

            fireTableDataChanged();
        }

        private String[] columnNames = new String[]{"Value", "Feature"};

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        public int getRowCount() {
            return symbol.features.length;
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public Object getValueAt(int row, int col) {
            if (col == 0) {
                return symbol.values[row];
            }
            if (col == 1) {
                return symbol.features[row];
            }
            return null;
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every cell is editable, including the trailing blank row, which is how the user adds
            // a new pair.
            return true;
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            if (col == 0) {
                // Values arrive as the display strings from possibleValues, such as the blank or
                // the minus sign, and stay in that form until toSymbol converts them back.
                symbol.values[row] = (String) value;
            }
            if (col == 1) {
                symbol.features[row] = (String) value;
            }

            // checkSymbol can remove the edited row, if its value was set to blank, or append a
            // new blank row, so the row count may change. That is why a full data-changed event
            // follows the single-cell update.
            checkSymbol();


            fireTableCellUpdated(row, col);
            fireTableDataChanged();

            querier.symbolChanged();


        }

        public void checkSymbol() {
            symbol.check();
            checkContradictions();
        }

        public Symbol getSymbol() {
            return symbol.toSymbol();
        }

        public boolean nonVoid() {
            return symbol.nonVoid();
        }

        @Override
        public String toString() {
            return symbol.toString();
        }
    }

    /**
     * The list starts with blank, plus and minus, followed by the variable pairs. For example, two
     * variables give 3 + 4 = 7 entries.
     */
    public final static String[] possibleValues() {
        String[] arr = new String[]{translateToProto('0'), translateToProto('+'), translateToProto('-')};
        return Misc.appendStringList(arr, allVariables());
    }
    /**
     * nul is the display form of the value '0', a single space, and it marks an unset value
     * throughout ProtoSymbol.
     */
    final static String nul = translateToProto('0');

    final static String translateToProto(char value) {
        // Variables are tested before the switch, so a variable character always uses Symbol's own
        // display form. Otherwise '-' becomes the Unicode minus sign, '0' becomes a space, and '+'
        // stays "+".
        if (Symbol.isVariable(value)) {
            return Symbol.getDisplayVariable(value);
        }
        switch (value) {
            case '-':
                return Character.toString('\u2212');
            case '0':
                return Character.toString(' ');
            default:
                return Character.toString(value);
        }
    }

    final static char translateFromProto(String value) {
        //Parse the string "value" to return the symbol value.
        //could also be a variable name.

        if (Symbol.isDisplayVariable(value)) {
            return Symbol.getVariableFromDisplay(value);
        }
        // This reverses translateToProto. " " gives '0', a string starting with the Unicode minus
        // gives '-', and anything else gives its first character, so "+" gives '+'.
        if (value.equals(nul)) {
            return '0';
        }
        if (value.charAt(0) == '\u2212') {
            return '-';
        }
        return value.charAt(0);
    }

    final static String[] allVariables() {
        // The entries interleave each variable with its counterpart at the same index. Index 2i
        // holds Variables[i] and 2i+1 holds nonVariables[i], so the list is twice as long as
        // Variables.
        String[] vars = new String[2 * Symbol.Variables.length];
        for (int i = 0; i < Symbol.Variables.length; i++) {
            vars[2 * i] = translateToProto(Symbol.Variables[i]);
            vars[2 * i + 1] = translateToProto(Symbol.nonVariables[i]);
        }
        return vars;
    }

    class ProtoSymbol {

        // a symbol always keeps at least one empty row at the end!
        // if the last row is filled, a new row is added.
        String[] features;
        String[] values;

        // convert to this datastructure, changing the symbol-types into string-types
        ProtoSymbol(Symbol symbol) {
            features = symbol.features;
            values = new String[symbol.values.length];
            for (int i = 0; i < symbol.values.length; i++) {
                values[i] = SymbolEditTable.translateToProto(symbol.values[i]);
            }
        }//ProtoSymbol

        /**
         * True only when some row has both a non-blank value and a non-empty feature name. A row
         * with a value but no feature name, or with a feature name but a blank value, does not
         * count.
         */
        public boolean nonVoid() {
            if (features.length == 0) {
                return false;
            }
            for (int i = 0; i < features.length; i++) {
                if (!values[i].equals(nul)) {
                    if (!features[i].equals("")) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The bound values.length - 1 is re-read on every pass because removeFeature shrinks the
         * arrays, and the index steps back so that the row shifted into its place is checked too.
         * The last row is never removed, so the trailing blank row survives. A new blank row is
         * appended only when the last row has both a non-blank value and a non-empty
         * feature, or when there are no rows at all.
         */
        public void check() {
            for (int i = 0; i < values.length - 1; i++) {
                if (this.values[i].equals(nul)) {
                    // For example, with values ["+", " ", "−", " "] the blank at index 1 is
                    // removed, i steps back to 0, and the loop then stops at the new bound of 2.
                    // That leaves ["+", "−", " "], in which the last blank row is untouched.
                    removeFeature(i--);
                }
            }
            if (values.length == 0 || (!values[values.length - 1].equals(nul) && !features[values.length - 1].equals(""))) {
                addFeatureValue("", nul);
            }
        }

        /**
         * Builds arrays one element shorter and copies every element except the one at index,
         * shifting later rows up by one. The caller must pass an index within range of a non-empty
         * array.
         */
        void removeFeature(int index) {
            String[] newfeatures = new String[features.length - 1];
            String[] newvalues = new String[features.length - 1];
            int t = 0;
            for (int i = 0; i < features.length - 1; i++) {
                if (i < index) {
                    t = i;
                } else {
                    t = i + 1;
                }
                newfeatures[i] = features[t];
                newvalues[i] = values[t];
            }
            features = newfeatures;
            values = newvalues;
        }

        /**
         * Copies every existing row into arrays one element longer and puts the new pair last;
         * check uses this to add the blank row ("", nul).
         */
        void addFeatureValue(String feature, String value) {
            String[] newfeatures = new String[features.length + 1];
            String[] newvalues = new String[features.length + 1];
            for (int i = 0; i < features.length; i++) {
                newfeatures[i] = features[i];
                newvalues[i] = values[i];
            }
            newfeatures[features.length] = feature;
            newvalues[features.length] = value;
            features = newfeatures;
            values = newvalues;
        }

        // convert back: keep only rows with non-empty features
        Symbol toSymbol() {
            Symbol symbol = new Symbol();
            // Rows with blank values but a feature name are kept and become '0'. Only rows whose
            // feature name is empty are dropped.
            symbol.features = features;
            symbol.values = new char[values.length];
            for (int i = 0; i < values.length; i++) {
                symbol.values[i] = SymbolEditTable.translateFromProto(values[i]);
            }
            for (int i = 0; i < symbol.features.length; i++) {
                // A while loop rather than an if: after a removal, the next row moves into
                // position i and may also be empty, so it is tested again before i advances.
                while (i < symbol.features.length && symbol.features[i].equals("")) {
                    symbol.removeFeature(i);
                }
            }
            return symbol;
        }

        @Override
        public String toString() {
            return toSymbol().toString();
        }
    }

    /**
     * Reporter callback used by Symbol.checkAgainst during keyboard input; each message appears in
     * its own warning dialog above the main screen.
     */
    public void report(String message) {
        JOptionPane.showMessageDialog(mainScreen, message, "Keyboard input", JOptionPane.WARNING_MESSAGE);
    }

    public void putProgress(int p) {
        //not used
    }

    public void clearReport() {
        //not used
    }

    public void taskInterrupted() {
        //not used
    }

    public void taskIsDone() {
        //not used
    }
}//class
