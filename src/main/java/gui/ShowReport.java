package gui;

import elterex.BareFeatureList;
import elterex.DetectNaturalClass;
import elterex.Symbol;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The window in which DetectNaturalClass reports its search for the natural class of the
 * selected sounds. The search runs in its own thread, so every change of the window is handed
 * to the event thread.
 */
public class ShowReport extends JDialog implements ActionListener
{
	//---- The specifications found, in the order found
	public Vector<BareFeatureList.PartialSymbol> specs = new Vector<BareFeatureList.PartialSymbol>();
	DetectNaturalClass detector;
	MainScreen parentForm;

	//---- Objects of the window
	JProgressBar progressBar = new JProgressBar(0,100);
	JTextArea messageTA = new JTextArea(8,40);
	JTextArea reportTA = new JTextArea(12,24);
	JList<BareFeatureList.PartialSymbol> specList = new JList<BareFeatureList.PartialSymbol>();
	JButton stopB = new JButton("stop");
	JButton queryB = new JButton("put into query");
	JButton quitB = new JButton("Back");

	public ShowReport(MainScreen p, DetectNaturalClass d)
	{
		super(p,"Natural class",false);
		parentForm = p;
		detector = d;
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		messageTA.setEditable(false);
		reportTA.setEditable(false);
		messageTA.setFont(p.ipafont);
		reportTA.setFont(p.ipafont);
		specList.setFont(p.ipafont);
		// The message stands above the report, the specifications beside it.
		JScrollPane specSP = new JScrollPane(specList);
		specSP.setPreferredSize(reportTA.getPreferredSize());
		JPanel mainP = new JPanel(new BorderLayout());
		mainP.add(progressBar,BorderLayout.NORTH);
		mainP.add(new JSplitPane(JSplitPane.VERTICAL_SPLIT,new JScrollPane(messageTA),
			new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,new JScrollPane(reportTA),specSP)),BorderLayout.CENTER);
		JPanel buttonP = new JPanel(new FlowLayout(FlowLayout.LEADING));
		buttonP.add(stopB);
		buttonP.add(queryB);
		buttonP.add(quitB);
		stopB.addActionListener(this);
		queryB.addActionListener(this);
		quitB.addActionListener(this);
		mainP.add(buttonP,BorderLayout.SOUTH);
		getContentPane().add(mainP);
		pack();
		setLocationRelativeTo(p);
	}

	public void showMessage(final String message)
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			messageTA.setText(message);
			messageTA.setCaretPosition(0);
		}});
	}

	//---- The latest report waits here until the event thread shows it, so
	// that a fast search cannot flood that thread (and delay the stop button).
	String report = "";
	int progress;
	boolean shown = true;

	/** The whole report so far, with the progress in percent. */
	public void setReport(String r, int p)
	{
		synchronized (this) {
			report = r;
			progress = p;
			if (!shown) return;
			shown = false;
		}
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			synchronized (ShowReport.this) {
				reportTA.setText(report);
				progressBar.setValue(progress);
				shown = true;
			}
			specList.setListData(specs);
		}});
	}

	public void taskIsDone()
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			stopB.setEnabled(false);
		}});
	}

	public void taskInterrupted()
	{
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			reportTA.append("\nInterrupted: the search was stopped before it was complete.");
			stopB.setEnabled(false);
		}});
	}

	//---- Handle buttons
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource()==stopB) detector.markStopped();
		// The chosen specification goes into the query table in its named form.
		if (e.getSource()==queryB && specList.getSelectedValue()!=null)
			parentForm.queryTable.setSymbol(Symbol.parseFrom(specList.getSelectedValue().toStringNamed()));
		if (e.getSource()==quitB) dispose();
	}
}
