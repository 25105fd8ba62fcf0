package gui;

import communication.ResourceProvider;

import elterex.BareFeatureList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * A dialog that displays a list of features. The method of display is
 * a JTable, utilizing class &lsquo;FeatureTableRenderer&rsquo; to
 * realize proper rendering of the cells.
 */
public class FrameFeatureList extends JDialog implements ActionListener 
{
	//---- Some objects
	// * A BareFeatureList: The list of features that is diplayed
	BareFeatureList features;
	// * The parent, a MainScreen
	MainScreen parentForm;
	// * An additional message
	String message;

	ResourceProvider res;
	
	//---- Create a form to build
	public FrameFeatureList(BareFeatureList f,MainScreen p,String m,ResourceProvider r)
	{
		super(p,"Feature List",true);
		// Closing the window disposes the dialog, while the Back button below only hides it.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		features = f;
		parentForm = p;
		message = m;
                res = r;
		// This must come after the fields above are set, because building reads features,
		// parentForm and res.
		buildComponents(getContentPane());
		pack();
		// This replaces the packed size, so the dialog always opens at 800x500.
		setSize(800,500);
		setLocationRelativeTo(null);
	}

	//---- Objects of the window we'll need to use
	// * Buttons
	JButton quitB = new JButton("Back");
	// * The table
	JTable featureTable;
	JScrollPane scrollingArea;
	JTextArea messageTA;

	//---- Build the interface
	void buildComponents(Container container)
	{
		//-- The panel with the table
		JPanel featureP = new JPanel();
		featureP.setLayout(new BorderLayout());
		featureP.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// The feature list itself is the table's model.
		featureTable = new JTable(features);
		// 	   -- An evil-looking but nice line of code to make the display of our table look all nice
                MainScreen.pimpFeatureTable(featureTable,features,parentForm.magnification,parentForm.compiledContradictions,res);
		featureP.add(new JScrollPane(featureTable),BorderLayout.CENTER);

		//-- The panel with the buttons
		JPanel buttonP = new JPanel();
		FlowLayout flowlay = new FlowLayout();
		flowlay.setAlignment(FlowLayout.LEADING);
		buttonP.setLayout(flowlay);
		buttonP.add(quitB);
		quitB.addActionListener(this);

		//-- The main panel
		JPanel mainP = new JPanel();
		mainP.setLayout(new BorderLayout());
		// With a null message no text area is created, and the table fills the dialog above the
		// buttons.
		if (message!=null) 
		{
			messageTA = new JTextArea(5,20);
			messageTA.setText(message);
			messageTA.setFont(parentForm.ipafont);
			// Clearing the selection at offset 0 keeps the caret at the start, so the message
			// opens at its first line.
			messageTA.setSelectionStart(0);
			messageTA.setSelectionEnd(0);
			scrollingArea = new JScrollPane(messageTA);
			scrollingArea.setAutoscrolls(false);
			mainP.add(scrollingArea,BorderLayout.NORTH);
		}
		mainP.add(featureP,BorderLayout.CENTER);
		mainP.add(buttonP,BorderLayout.SOUTH);

		//-- Adding the components to the container
		container.add(mainP);
	}

	//---- Handle buttons
	public void actionPerformed(ActionEvent e)
	{ if (e.getSource()==quitB)
	{
		// Only hides; the dialog is not disposed here.
		setVisible(false);
	}
	}
}
