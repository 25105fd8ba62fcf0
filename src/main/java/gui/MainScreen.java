package gui;

import communication.ResourceProvider;

import elterex.BareFeatureList;
import elterex.BareQueryResult;
import elterex.BaseSymbolList;
import elterex.CompiledDiacritics;
import elterex.ComplexSymbol;
import elterex.Contradictions;
import elterex.DetectNaturalClass;
import elterex.Diacritics;
import elterex.FindLabels;
import elterex.IPASkeleton;
import elterex.MatchReport;
import elterex.ReferentFeatureList;

import inputoutput.StringTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** The main window of Pheatures: the IPA chart of the inventory, the query
 * and change tables, the messages, and the buttons and menus that reach
 * every other window. The program starts here.
 */
public class MainScreen extends JFrame implements ActionListener
{
	public static final int DEFAULT_IPA_FONT_SIZE = 20;
	static final int CHART_ROW_HEIGHT = 48;
	// Wide enough for a changed sound: "antecedent → label"
	static final int CHART_COLUMN_WIDTH = 100;

	//---- Shared with the other windows
	public double magnification = 1.0;
	public BareFeatureList.CompiledContradictions compiledContradictions;
	public Font ipafont;
	public MessagePanel messages = new MessagePanel(this);

	//---- The data
	ResourceProvider res = new ResourceProvider();
	BaseSymbolList bases;
	Diacritics diacritics;
	Contradictions contradictions;
	IPASkeleton skeleton;
	// The inventory's sounds, each with its ComplexSymbol as origin
	BareFeatureList features;
	CompiledDiacritics compiledDiacritics;
	IPAChart chart;

	//---- Objects of the window
	JTable chartTable = new JTable();
	SymbolEditTable queryTable, changeTable;
	JButton naturalB = new JButton("natural class");
	JCheckBox shortestCB = new JCheckBox("shortest only");
	JButton featureListB = new JButton("feature list");
	JButton spellingsB = new JButton("spellings");
	JMenuItem openMI = new JMenuItem("Open...");
	JMenuItem largerMI = new JMenuItem("Larger");
	JMenuItem smallerMI = new JMenuItem("Smaller");
	JMenuItem aboutMI = new JMenuItem("About");

	public static void main(String[] args) throws IOException
	{
		new MainScreen().setVisible(true);
	}

	/** Loads the bundled data and shows the default inventory. */
	public MainScreen() throws IOException
	{
		super("Pheatures");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		bases = new BaseSymbolList(data("bases.txt"));
		diacritics = new Diacritics(data("diacritics.txt"));
		contradictions = new Contradictions(data("contradictions.txt"));
		skeleton = new IPASkeleton(data("skeleton.txt"));
		ipafont = res.getIPAFont(DEFAULT_IPA_FONT_SIZE);
		queryTable = new SymbolEditTable("query","The query",this,bases,contradictions,res);
		changeTable = new SymbolEditTable("change","The changes",this,bases,contradictions,res);
		buildComponents(getContentPane());
		setInventory(data("inventory.txt"));
		pack();
		setLocationRelativeTo(null);
	}

	static String[][] data(String name) throws IOException
	{
		return StringTable.read(MainScreen.class.getResourceAsStream("/data/"+name)).data;
	}

	//---- Build the interface
	void buildComponents(Container container)
	{
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("File");
		menu.add(openMI);
		menuBar.add(menu);
		menu = new JMenu("View");
		menu.add(largerMI);
		menu.add(smallerMI);
		menuBar.add(menu);
		menu = new JMenu("Help");
		menu.add(aboutMI);
		menuBar.add(menu);
		setJMenuBar(menuBar);
		JMenuItem[] items = {openMI,largerMI,smallerMI,aboutMI};
		for (int i=0;i<items.length;i++) items[i].addActionListener(this);

		//-- The chart: click selects one sound, Ctrl-click toggles, Shift-click adds
		chartTable.setTableHeader(null);
		chartTable.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = chartTable.rowAtPoint(e.getPoint());
				int col = chartTable.columnAtPoint(e.getPoint());
				if (row<0 || col<0) return;
				if (e.isControlDown()) chart.toggleSelected(row,col);
				else if (e.isShiftDown()) chart.addSelection(row,col);
				else chart.selectOnly(row,col);
			}
		});

		//-- The query and change tables, the buttons and the messages
		JPanel sideP = new JPanel();
		sideP.setLayout(new BoxLayout(sideP,BoxLayout.PAGE_AXIS));
		sideP.add(queryTable.createPanel("Query:"));
		sideP.add(changeTable.createPanel("Change:"));
		JPanel buttonP = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JButton[] buttons = {naturalB,featureListB,spellingsB};
		for (int i=0;i<buttons.length;i++) buttons[i].addActionListener(this);
		buttonP.add(naturalB);
		buttonP.add(shortestCB);
		buttonP.add(featureListB);
		buttonP.add(spellingsB);

		JPanel southP = new JPanel(new BorderLayout());
		southP.add(buttonP,BorderLayout.NORTH);
		southP.add(messages,BorderLayout.CENTER);
		container.add(new JScrollPane(chartTable),BorderLayout.CENTER);
		container.add(sideP,BorderLayout.EAST);
		container.add(southP,BorderLayout.SOUTH);
	}

	/** Rows of a base label and diacritic labels become the inventory, its
	 * chart and its compiled data; used at the start and by File > Open.
	 */
	void setInventory(String[][] rows)
	{
		features = new BareFeatureList();
		features.features = bases.features;
		for (int i=0;i<rows.length;i++) {
			String[] diacs = new String[rows[i].length-1];
			System.arraycopy(rows[i],1,diacs,0,diacs.length);
			ComplexSymbol c = ComplexSymbol.fromInventoryRow(rows[i][0],diacs,bases,diacritics);
			c.compile();
			features.addSymbol(features.new BareSymbol(c));
		}
		compiledContradictions = features.new CompiledContradictions(contradictions);
		compiledDiacritics = new CompiledDiacritics(diacritics,features);
		chart = new IPAChart(skeleton,features);
		chartTable.setModel(chart);
		applyMagnification();
		symbolChanged();
	}

	void openInventory(File file)
	{
		try {
			setInventory(StringTable.read(new FileInputStream(file)).data);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,"Cannot read "+file+": "+e.getMessage());
		}
	}

	/** The chart, the tables and the fonts follow the magnification. */
	void applyMagnification()
	{
		ipafont = res.getIPAFont(magnify(DEFAULT_IPA_FONT_SIZE,magnification));
		chartTable.setDefaultRenderer(String.class,chart.new ChartCellRenderer(compiledContradictions,chart,res,magnification));
		chartTable.setRowHeight(magnify(CHART_ROW_HEIGHT,magnification));
		for (int i=0;i<chart.getColumnCount();i++)
			chartTable.getColumnModel().getColumn(i).setPreferredWidth(magnify(CHART_COLUMN_WIDTH,magnification));
		chartTable.setPreferredScrollableViewportSize(chartTable.getPreferredSize());
		queryTable.effectResize(magnification);
		changeTable.effectResize(magnification);
	}

	public static int magnify(int size,double magnification)
	{
		return (int) Math.round(size*magnification);
	}

	/** Renders a feature list in the IPA font at the current magnification. */
	public static void pimpFeatureTable(JTable table,BareFeatureList list,double magnification,BareFeatureList.CompiledContradictions c,ResourceProvider r)
	{
		table.setDefaultRenderer(Object.class,new FeatureTableRenderer(true,magnify(DEFAULT_IPA_FONT_SIZE,magnification),list,c,r));
		table.setRowHeight(magnify(DEFAULT_IPA_FONT_SIZE+12,magnification));
	}

	/** After every edit of the query or change table: the sounds that match
	 * the query are selected in the chart, each mapped to its changed copy,
	 * whose label FindLabels looks for in its own thread.
	 */
	public void symbolChanged()
	{
		BareFeatureList.PartialSymbol query = features.new PartialSymbol(queryTable.getSymbol());
		BareFeatureList.PartialSymbol change = features.new PartialSymbol(changeTable.getSymbol());
		BareQueryResult result = features.pureQuery(query);
		BareFeatureList transformed = result.asBareFeatureList();
		result.emptyMapsTo();
		for (int i=0,t=0;i<features.symbols.length;i++) {
			if (result.included[i]) result.setMapsTo(i,t++);
		}
		if (change.feature.length>0) {
			for (int t=0;t<transformed.symbols.length;t++) {
				// A variable of the change takes the value it was bound to by the query.
				MatchReport m = new MatchReport();
				transformed.symbols[t].matches(query,m);
				transformed.symbols[t] = transformed.symbols[t].applyCopy(change,m);
			}
			new Thread(new FindLabels(this,transformed,result,features,bases,compiledDiacritics)).start();
		}
		chart.setSelections(result,transformed);
		chart.fireTableDataChanged();
		queryTable.markMinimality(isMinimal(query,result));
		// markMinimality colours the table too; a contradiction's colour must win.
		if (contradictions.findContradictions(queryTable.getSymbol()).length>0) queryTable.checkContradictions();
	}

	/** Not minimal when a row of the query can go and the same sounds match. */
	boolean isMinimal(BareFeatureList.PartialSymbol query,BareQueryResult result)
	{
		for (int i=0;i<query.feature.length;i++) {
			BareFeatureList.PartialSymbol less = query.getCopy(features);
			less.removeFeature(query.feature[i]);
			if (features.pureQuery(less).isEqualTo(result)) return false;
		}
		return true;
	}

	/** Called by FindLabels, in its thread, for each label found. */
	public void fireLabelUpdated(final int index)
	{
		javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() {
			chart.fireLabelUpdated(index);
		}});
	}

	/** The selected sounds, from the list the chart shows; a cell whose
	 * sound the query no longer maps is left out.
	 */
	BareFeatureList selectedSounds()
	{
		BareFeatureList list = new BareFeatureList();
		list.features = features.features;
		int[] sel = chart.getSelectedIndices();
		for (int i=0;i<sel.length;i++) {
			if (sel[i]>-1) list.addSymbol(chart.transformed.getBareSymbol(sel[i]));
		}
		return list;
	}

	//---- Handle buttons and menus
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source==naturalB) {
			DetectNaturalClass detect = new DetectNaturalClass(chart.transformed,selectedSounds());
			detect.setShortestOnly(shortestCB.isSelected());
			ShowReport report = new ShowReport(this,detect);
			detect.setReportReceiver(report);
			new Thread(detect).start();
			report.setVisible(true);
		}
		if (source==featureListB) {
			BareFeatureList list = selectedSounds();
			if (list.symbols.length==0) list = chart.transformed;
			new FrameFeatureList(list,this,null,res).setVisible(true);
		}
		if (source==spellingsB) {
			BareFeatureList list = selectedSounds();
			if (list.symbols.length!=1) {
				JOptionPane.showMessageDialog(this,"Select one sound in the chart first.");
			} else {
				new FrameFeatureList(new ReferentFeatureList(list.symbols[0],features,bases,compiledDiacritics),this,
					"The spellings nearest to ["+list.symbols[0].getLabel()+"], by the number of features that differ.",res).setVisible(true);
			}
		}
		if (source==openMI) {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) openInventory(chooser.getSelectedFile());
		}
		if (source==largerMI || source==smallerMI) {
			magnification = (source==largerMI) ? magnification*1.25 : magnification/1.25;
			applyMagnification();
		}
		if (source==aboutMI) new About(this,res).setVisible(true);
	}
}
