package gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** A dialog to display lengthier messages.
  */
public class MessageForm extends JDialog implements ActionListener 
{
	//---- Some objects
	// * The font that we need to display it with
	Font ipafont;
	// * The parent that wants us to display the message
	JFrame parentForm; 
	

	//---- Create a form to build
	public MessageForm(String m,Font IPAFont,MainScreen p)
	{
		// Modal, and setVisible(true) at the end of this constructor blocks, so the constructor
		// returns only after the dialog is closed.
		super(p,"Message",true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		ipafont = IPAFont;
		parentForm = p;
		// Components must exist before pack() computes the size.
		buildComponents(getContentPane(),m);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	//---- Buttons and what-not
	JButton okB;
	
	public void buildComponents (Container container,String message)
	{
	    JPanel koepel = new JPanel(new BorderLayout());

		// Arrange the rest of the screen
		// -- Put stuff in a tablePanel
		JPanel messageP = new JPanel();
		messageP.setLayout(new BoxLayout(messageP,BoxLayout.PAGE_AXIS));
		// Each line becomes a label, and an empty line becomes a 15x15 gap. split drops trailing
		// empty strings, so trailing newlines add no gap.
		String[] messageLines = message.split("\n");
		for (int i=0;i<messageLines.length;i++)
		{
		    if (messageLines[i].length()==0) 
		    {
			messageP.add(Box.createRigidArea(new Dimension(15,15)));
		    }
		    else
		    {	
			JLabel l = new JLabel(messageLines[i]);
			l.setFont(ipafont);
			messageP.add(l);
		    }
		}
		messageP.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	
		// -- The confirm button
		JPanel buttonP = new JPanel(new FlowLayout()); // The button panel
		// Created here rather than at the field, so actionPerformed can match it only after the
		// components are built.
		okB = new JButton("Ok"); // The button to get back
		okB.addActionListener(this);
		buttonP.add(okB);
		
		// -- Add the panels to the outer panel
		koepel.add(messageP,BorderLayout.CENTER);
		koepel.add(buttonP,BorderLayout.SOUTH);
		container.add(koepel);
	}

	//---- Handle buttons
	public void actionPerformed(ActionEvent e)
	{
		// Closing with the window frame also disposes the dialog, through DISPOSE_ON_CLOSE.
		if (e.getSource()==okB)
		{ dispose();
		}
	}
}
