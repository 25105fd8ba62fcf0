package gui;

import communication.ResourceProvider;

import elterex.BareFeatureList;
import elterex.BareQueryResult;
import elterex.IPASkeleton;
import elterex.Misc;
import elterex.SubSkeleton;

import inputoutput.StringTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** This class represents the chart of IPA-symbols. It follows that
 * the whole logic for producing this chart, as well as working with,
 * should be in here.
 */
class IPAChart extends AbstractTableModel {
	//-- Structure data --

	// What we need to construct ourselves:
	// The skeleton of the chart.
	IPASkeleton skeleton;
	BareFeatureList features;
	// Marks which symbols are selected
	boolean[][] selected;

	// The dimensions of our IPA-chart
	int rowCount; int colCount;


	// The actual symbols are stored here, nice and compressed.
	// rows run vertically, columns horizontally. On each cell we place a number, which if >-1, is the
	// BareSymbol in the Feature list.
	int[][] skeletonOfSymbols;

	//-- Display data --
	
	// This represents the symbols in the table
	// This is a transformation of our symbol list.
	// It means containing which of the BareSymbols are shown in
	// the chart, and how.
	BareQueryResult selections;
	// The same list of symbols.
	BareFeatureList transformed;
	
	//-- Methods --

	//-- Constructors
	public IPAChart(IPASkeleton skel,BareFeatureList fs) {
		// Order matters: compile() needs the skeleton and features, and emptySelected() needs the
		// rowCount and colCount that compile() sets.
		skeleton = skel;
		features = fs;
		// At first every symbol maps to a target. transformed stays null until setSelections is
		// called, so reading a mapped cell before then fails.
		selections = BareQueryResult.fullFrom(fs);
		compile();
		// Now, create an empty table of selected symbols
		emptySelected();
	}

	//-- Selected-operations

	public void emptySelected() {
		// Rebuilt at the current chart size, which drops every earlier selection.
		selected = new boolean[rowCount][];
		for (int i=0;i<rowCount;i++) {
			selected[i] = new boolean[colCount];
			for (int j=0;j<colCount;j++)
				selected[i][j] = false;
		}
	}

	/**
	 * A cell is selectable only if it holds a symbol (index > -1) and that symbol still maps to a
	 * target in the current selections.
	 */
	boolean selectable(int i,int j) {
		int symb = skeletonOfSymbols[i][j];
		if (symb>-1)
			return (selections.mapsTo[symb] > -1);
		else
			return false;

	}
	
	public void addSelection(int i,int j) { 
		if (selectable(i,j)) {
			selected[i][j] = true; 
			// The update event fires even if the cell was already selected.
			fireTableCellUpdated(i,j);
		}
	}

	/** Toggle the selection */
	public void toggleSelected(int i,int j) {
		if (selectable(i,j)) {
			selected[i][j] = !selected[i][j]; 
			fireTableCellUpdated(i,j);
		}
	}

	/** Change selection so that only this symbol is selected */
	public void selectOnly(int i,int j) {
		if (!selectable(i,j)) {
			// An unselectable target becomes -1,-1, which matches no cell, so every selection is
			// cleared.
			i=-1;j=-1;
		}
		for (int x=0;x<rowCount;x++)
			for (int y=0;y<colCount;y++) {
				boolean newSel = (x==i && y==j);
				boolean updated = selected[x][y] != newSel;
				selected[x][y] = newSel;
				// Events fire only for cells whose state actually changed.
				if (updated) fireTableCellUpdated(x,y);
			}
	}

	/** Returns all the indices currently selected.
	Note: it returns the label index of each skeleton coordinate. Hence:
	note, for example, that this means that if two phonemes are selected
	when they are actually split into two, only one value is returned.
	In fact, an unspecified (but in practice the first) value is returned	 
	*/
	public int[] getSelectedIndices() {
		// Two passes: count first so the result array has exactly the right length. Values come
		// from the current mapsTo, so a cell selected before setSelections unmapped its symbol
		// yields -1.
		int n = 0;
		for (int i=0;i<rowCount;i++) {
			for (int j=0;j<colCount;j++) {
				if (selected[i][j] && skeletonOfSymbols[i][j]>-1)
					n++;
			}
		}

		int[] sels = new int[n];
		int index = 0;
		for (int i=0;i<rowCount;i++) {
			for (int j=0;j<colCount;j++) {
				if (selected[i][j] && skeletonOfSymbols[i][j]>-1) {
					sels[index] = selections.mapsTo[skeletonOfSymbols[i][j]];
					index++;
				}
			}
		}

		return sels;
		
	}

	public String selectedToString() {
		StringBuffer out = new StringBuffer();
		for (int i=0;i<rowCount;i++) {
			for (int j=0;j<colCount;j++) {
				if (selected[i][j]) {
					// Produces text like " (0,3) (2,1)".
					out.append(" ("+Integer.toString(i)+","+Integer.toString(j)+")");
				}
			}
		}
		return out.toString();
	}
	
	//-- compiles the array
	private void compile() {
		// We get our selected symbols
		SubSkeleton.ChartedFeatures[] symbolCatchers = new SubSkeleton.ChartedFeatures[skeleton.subSkeletons.length];
		// One charted result per sub-skeleton, kept in sub-skeleton order so that mergeCharts
		// stacks them the same way.
		for (int i=0;i<skeleton.subSkeletons.length;i++) {
			symbolCatchers[i] = skeleton.subSkeletons[i].mapFeaturesToSkeleton(features);
		}
		// We will now try if all symbols have been used up:
		checkCoverage(symbolCatchers);
		// ..and try to merge the charts into a single chart
		skeletonOfSymbols = mergeCharts(symbolCatchers);
	}

	/**
	 * Stacks the charts vertically and sets rowCount and colCount as a side effect. Height is the
	 * sum and width the widest chart; for example, charts of 3x5 and 2x4 give 5x5, with column 4
	 * of rows 3-4 set to -1.
	 */
	public int[][] mergeCharts(SubSkeleton.ChartedFeatures[] charts) {
		// First we try to figure out what should be our total dimensions
		rowCount = 0;
		for (int i=0;i<charts.length;i++) rowCount += charts[i].rowCount;
		colCount = 0;
		for (int i=0;i<charts.length;i++)
			if (charts[i].colCount>colCount) colCount = charts[i].colCount;
		// Now construct the total chart
		int[][] chart = new int[rowCount][];
		int currentChart = 0; int rowInCurrentChart = 0; // Keeping track of which chart is currently added
		for (int row=0;row<rowCount;row++) {
			chart[row] = new int[colCount];
			// A while loop, not an if, so charts with zero rows are skipped.
			while (rowInCurrentChart>=charts[currentChart].rowCount) {
				currentChart++;
				rowInCurrentChart = 0;
			}
			for (int col=0;col<colCount;col++) {
				if (col>=charts[currentChart].colCount) {
					// If we try to copy values from a row that is too short:
					// leave blank
					chart[row][col] = -1;
				} else {
					chart[row][col] = charts[currentChart].chart[rowInCurrentChart][col];
				}
			}
			rowInCurrentChart++;
		}
		
		return chart;
	}

	public void checkCoverage(SubSkeleton.ChartedFeatures[] charts) {
		// A symbol that lands in no sub-chart is only reported on stderr. The chart is still built
		// without it.
		boolean[] covered = new boolean[features.symbols.length];
		for (int i=0;i<features.symbols.length;i++) covered[i] = false;
		for (int i=0;i<charts.length;i++) {
			covered = Misc.orList(covered,charts[i].coverage);
		}
		for (int i=0;i<covered.length;i++) {
			if (!covered[i])
				System.err.println("Error: I have not been able to put BareSymbol ["+features.symbols[i].getLabel()+
						   "] in any of the IPA-subcharts.");
		}
	}
		
	//--------------------------------------------------------------

		
	//-- Auxiliary methods needed by the table model

	/** The number of columns */
	public int getColumnCount() { return colCount; }
	/** The number of rows */
	public int getRowCount() { return rowCount; }

	/** The name of a column, in this case, nothing */
	public String getColumnName(int col) {
		// Empty headers: the chart shows no column titles.
		return "";
	}

	/** The class of a column, in this case, String */
	public Class getColumnClass(int col) {
		return String.class;
	}



	/** Tells our table model that one of it's labels has been updated 
	 */
	public void fireLabelUpdated(int index)
	{
		// I'm going to be cheap now and followup on this, by updating everything
		fireTableDataChanged();
	}


	//-- Updates the labels

	public void setSelections(BareQueryResult q,BareFeatureList transf) {
		// No table event is fired here, so this method does not tell the view about the change.
		selections = q;
		transformed = transf;
	}
	
	/** I got to access a cell
	 */
	// Note: BareSymbol is an object, and that segments are of
	// type String! I want to keep this, so I realize that this
	// really is a pretty gross hack. But...
	public BareFeatureList.BareSymbol getValueAt(int row,int col) {
		// Empty cells (-1) return null. A symbol that still maps returns its transformed version;
		// otherwise the original symbol is returned.
		int sel = skeletonOfSymbols[row][col];
		if (sel>-1) {
			// We first check if there's still a target
			// If so, we select from the transformed-object, if not from our once-so-pretty features
			int target = selections.mapsTo[sel]; 
			if (target>-1) {
				return transformed.symbols[ target ];
			} else {
				return features.symbols[sel];
			}
		} else {
			return null;
		}
	}

	//-- A class to make the cells look all pretty
	public class ChartCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		BareFeatureList.CompiledContradictions contradictions; // To check for contradictions
		IPAChart chart;
		/**
		 * Base sizes, scaled by the magnification when the fonts are fetched.
		 */
		int FULL_LABEL_FONT_SIZE = 32;
		int SMALL_LABEL_FONT_SIZE = 22;
		Font fullLabel,smallLabel; // Fonts to display the labels

		public ChartCellRenderer(BareFeatureList.CompiledContradictions c,IPAChart ipac,
                                         ResourceProvider r,double magnification) {
			super();
			contradictions = c;
			// To check how is is all selected:
			chart = ipac;
			// We have chosen to center the label
			setHorizontalAlignment(SwingConstants.CENTER);
			// Get the fonts
			fullLabel = r.getIPAFont(MainScreen.magnify(FULL_LABEL_FONT_SIZE,magnification));
			smallLabel = r.getIPAFont(MainScreen.magnify(SMALL_LABEL_FONT_SIZE,magnification));
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Casting null is allowed, so this cast comes before the blank-cell check below.
			BareFeatureList.BareSymbol symbol = (BareFeatureList.BareSymbol) value;
			// -- First we check if it is a blank cell
			if (value==null)
				return renderNothing;
			// -- We construct a panel to get things right
			JPanel cell = new JPanel();
			cell.setOpaque(true);
			// What's the default text color?
			Color textColor = Color.black;
			// - If the cell is selected
			int thisSymbol = chart.skeletonOfSymbols[row][column];
			// Background order: selected first, then included or excluded by the query, then white
			// for any other cell.
			if (IPAChart.this.selected[row][column]) cell.setBackground(ColorCentral.isSelected);
			// -- If there's a symbol (I actually don't think that there is any more a cell without a symbol)
			else if (thisSymbol>-1) {
				// - If the feature is included, we color it in one way
				if (IPAChart.this.selections.included[thisSymbol]) { 
					cell.setBackground(ColorCentral.selectedByQueryBG);
				}
				// - If not, we color it in a different way
				else {
					cell.setBackground(ColorCentral.notSelectedByQueryBG);
					// We will also color the foreground of the cell.
					textColor = ColorCentral.notSelectedByQueryFG;
				}
			}
			// - To all the other cells we give a visible background
			else cell.setBackground(Color.white);
			// -- Then we set the font
			// - A transformed symbol first shows its antecedent and an arrow
			if (symbol.isTransformed()) {
				// A transformed symbol is drawn as antecedent, arrow, then the full label, with
				// the first two in the smaller font.
				JLabel l;
				l = new JLabel(symbol.getAntecedent());
				cell.add(l);
				l.setFont(smallLabel);
				l.setForeground(textColor);
				l = new JLabel("\u2192");
				cell.add(l);
				l.setFont(smallLabel);
				l.setForeground(textColor);
			}
			// - And then we create the full label.
			JLabel l = new JLabel(symbol.getLabel());
			l.setFont(fullLabel);
			l.setForeground(textColor);
			BareFeatureList.Contradiction[] contrs = contradictions.findContradictions(symbol);
			// A contradiction takes precedence over unknown. The padding spaces widen the coloured
			// area around the label.
			if (contrs.length>0) {
				l.setBackground(ColorCentral.contradiction);
				l.setText(" " + symbol.getLabel() + " ");
				l.setOpaque(true);
			} else if (symbol.isUnknown()) {
				l.setBackground(ColorCentral.unknown);
				l.setOpaque(true);
				l.setText(" " + symbol.getLabel() + " ");
			} else {
				// Transparent, so the cell's own background shows through.
				l.setOpaque(false);
			}
			cell.add(l);
			// Making sure the panel as a whole is displayed using thos nice IPA fonts
			cell.setFont(fullLabel);
			// Then in the end, we return our wellbuild cell.
			return cell;
		}

		//-- Some evil objects
		/** A label to draw nothing */
		Component renderNothing = new NothingComponent();

		/**
		 * One instance is shared by all empty cells. It paints nothing, so empty cells stay blank.
		 */
		class NothingComponent extends JComponent {
			public void paint(Graphics g) {
				; // Draw nothing.
			}
		}
	}
	
	/**
	 * The parameter hides the features field. Each cell becomes "{label}", and empty cells become
	 * "{}".
	 */
	public String skeletonToString(BareFeatureList features) {
		StringTable tab = new StringTable();
		tab.data = new String[rowCount][];
		for (int i=0;i<rowCount;i++) {
			tab.data[i] = new String[colCount];
			for (int j=0;j<colCount;j++) {
				StringBuffer buf = new StringBuffer("{");
				if (skeletonOfSymbols[i][j]>-1)
					buf.append(features.symbols[skeletonOfSymbols[i][j]].getLabel());
				buf.append("}");
				tab.data[i][j] = buf.toString();
			}
		}
		return tab.toString();
	}
			
}
