/*
 * Builds a modal credits dialog: a scrollable vertical stack of four panels (grant and
 * font-licence text, then three contributor panels that each pair text with an image loaded
 * through ResourceProvider), with a Back button underneath. The constructor builds the components,
 * packs, then forces a fixed size and centres the dialog. The Back button reports to this dialog
 * as its listener, and the dialog disposes itself when it fires. Web addresses are shown through
 * the inner SelectableJLabel, so the user can select and copy them.
 */
package gui;

import communication.ResourceProvider;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

/** A dialog to display information about FeaturePad.
  */
public final class About extends JDialog implements ActionListener {

  File file; 

  /**
   * The dialog is modal, so showing it blocks input to the owner until it is disposed. setSize
   * after pack overrides the packed size, and the scroll pane absorbs any overflow.
   * setLocationRelativeTo(null) centres the dialog on the screen, not on the owner.
   */
  About(Frame owner, ResourceProvider res) {
    super(owner,"About Pheatures",true);
    buildComponents(getContentPane(),res);
    pack();
    setSize(850,600);
    setLocationRelativeTo(null);
  }                
  
  /**
   * Field initialisers run right after the super call and before the rest of the constructor, so
   * quitB already exists when buildComponents wires it up.
   */
  JButton quitB = new JButton("Back");            // A button to get back
  
  /**
   * Each call registers this dialog on quitB again. A second call would therefore add a duplicate
   * listener, and the container's layout would be replaced.
   */
  public void buildComponents (Container container,ResourceProvider res) {
    
    // The outer panel of the container
    JPanel aboutP = new JPanel(new FlowLayout()); // This is the total's panel, that contains all the other panels

    // Arrange the panels
    aboutP.setLayout(new BoxLayout(aboutP, BoxLayout.PAGE_AXIS));

    // Grant information
    JPanel grantP = new JPanel(); // .. and the description
    grantP.setLayout(new BoxLayout(grantP, BoxLayout.PAGE_AXIS));
    // Every child of a PAGE_AXIS BoxLayout sets alignment 0 (left). If alignments were mixed,
    // BoxLayout would offset the children against each other.
    grantP.setAlignmentX(0f);
    grantP.add(new JLabel("FeaturePad was funded by two grants from UCLA's"));
    grantP.add(new JLabel("Office of Instructional Development to Alan Reed."));
    // Rigid areas add fixed vertical gaps: 2 px between related lines, 10 px between paragraphs.
    grantP.add(Box.createRigidArea(new Dimension(2,2)));

    // tf is reused for each address field. Reassigning it creates a new component, and the earlier
    // one stays in the panel it was added to.
    SelectableJLabel tf = new SelectableJLabel("http://www.oid.ucla.edu/");
    tf.setAlignmentX(0f);
    grantP.add(tf);
    grantP.add(Box.createRigidArea(new Dimension(2,10)));
    grantP.add(new JLabel("The program is copyright by the Regents of the University of California,"));
    grantP.add(new JLabel("but may downloaded and used by anyone for non-commercial purposes."));
    grantP.add(Box.createRigidArea(new Dimension(2,10)));
    grantP.add(new JLabel("The program uses the Unicode font SIL Doulos, which is made available by SIL"));
    grantP.add(new JLabel("under the SIL Open Font License (OFL), version 1.1. Copyright (c) 1994-2009, SIL International"));
    grantP.add(new JLabel("with Reserved Font Names \"Doulos\" and \"SIL\"."));
    grantP.add(Box.createRigidArea(new Dimension(2,2)));
    // This field is not added to grantP directly. It goes into a FlowLayout row beside the logo
    // image at 78-79.
    tf = new SelectableJLabel("http://scripts.sil.org/OFL/");
    tf.setAlignmentX(0f);
    // Creating the image
    JPanel pp = new JPanel(new FlowLayout());
    ImageIcon image = res.createImageIcon("images/OFLLogoRectColor.png");
    JLabel imageLabel = new JLabel();
    imageLabel.setIcon(image);
    // -- Adding stuff to the panel
    pp.add(tf);
    pp.add(imageLabel);
    pp.setAlignmentX(0f);
    grantP.add(pp);
    // A 25 px empty border sets the grant text apart from the panel edges.
    grantP.setBorder(BorderFactory.createEmptyBorder(25,25,25,25));
    // ---------------------

    // First contributor's information
    JPanel alanP = new JPanel(); // .. and the description
    // LINE_AXIS places the description and the image side by side, with the description on the
    // left here.
    alanP.setLayout(new BoxLayout(alanP, BoxLayout.LINE_AXIS));
    alanP.setAlignmentX(0f);
    JPanel descrP = new JPanel();
    descrP.setLayout(new BoxLayout(descrP, BoxLayout.PAGE_AXIS));
    descrP.add(new JLabel("Prof. Alan Reed conceived of the idea"));
    descrP.add(new JLabel("of this program and supervised every stage"));
    descrP.add(new JLabel("of its development."));
    descrP.add(Box.createRigidArea(new Dimension(2,2)));
    descrP.add(new JLabel("Alan Reed is a professor in phonology at UCLA."));
    tf = new SelectableJLabel("http://www.linguistics.example/people/reed/");
    descrP.add(tf);
    // dP wraps descrP in a FlowLayout panel, so the description keeps its preferred size instead
    // of stretching across the row.
    JPanel dP = new JPanel();
    dP.add(descrP);
    descrP.setBorder(BorderFactory.createEmptyBorder(50,50,50,50));
    descrP.setAlignmentX(0f);
    alanP.add(dP);
    // -- ..and the image
    image = res.createImageIcon("images/Alan.png");
    imageLabel = new JLabel();
    imageLabel.setIcon(image);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    alanP.add(imageLabel);
    // ---------------------

    // Second contributor's information
    JPanel miraP = new JPanel(); // The image panel
    miraP.setLayout(new BoxLayout(miraP, BoxLayout.LINE_AXIS));
    miraP.setAlignmentX(0f);
    // -- .. and the description
    descrP = new JPanel();
    descrP.setLayout(new BoxLayout(descrP, BoxLayout.PAGE_AXIS));
    descrP.setAlignmentX(0f);
    descrP.add(new JLabel("Prof. Mira Lund has written a previous (Windows)"));
    descrP.add(new JLabel("version, on which this one is based."));
    descrP.add(new JLabel("Mira contributed her source-code and tireless explanations"));
    descrP.add(new JLabel("of how it worked; as wells as ideas to this"));
    descrP.add(new JLabel("program's development."));
    descrP.add(Box.createRigidArea(new Dimension(2,2)));
    descrP.add(new JLabel("Mira Lund is a professor in phonology at UCLA."));
    tf = new SelectableJLabel("http://www.linguistics.example/people/lund/");
    descrP.add(tf);
    descrP.setBorder(BorderFactory.createEmptyBorder(50,50,50,50));
    dP = new JPanel();
    // -- ..add the description to the panel..
    dP.add(descrP);
    // -- add the image..
    image = res.createImageIcon("images/Mira.png");
    imageLabel = new JLabel();
    imageLabel.setIcon(image);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    // The image is added before the description here, so this panel mirrors the ones above and
    // below it.
    miraP.add(imageLabel);
    // -- put it all in the right place

    miraP.add(dP);
    // Programmer's information
    JPanel tomP = new JPanel(); // The image panel
    tomP.setLayout(new BoxLayout(tomP, BoxLayout.LINE_AXIS));
    tomP.setAlignmentX(0f);
    // -- .. and the description
    descrP = new JPanel();
    descrP.setLayout(new BoxLayout(descrP, BoxLayout.PAGE_AXIS));
    descrP.add(new JLabel("Tom Berg has done the programming in Java."));
    descrP.add(Box.createRigidArea(new Dimension(2,2)));
    descrP.add(new JLabel("Tom is a student of linguistics at UCLA."));
    tf = new SelectableJLabel("http://tomberg.example/");
    descrP.add(tf);
    dP = new JPanel();
    // -- ..add the description to the panel..
    dP.add(descrP);
    descrP.setBorder(BorderFactory.createEmptyBorder(50,50,50,50));
    // -- ..and the programmer's panel
    tomP.add(dP);
    // -- .. and the programmer's image
    image = res.createImageIcon("images/Tom.png");
    imageLabel = new JLabel();
    imageLabel.setIcon(image);
    imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    tomP.add(imageLabel);
    // ---------------------

    aboutP.add(grantP);
    // The add order fixes the top-to-bottom order inside aboutP.
    aboutP.add(alanP);
    aboutP.add(miraP);
    aboutP.add(tomP);
    
    JPanel buttonP = new JPanel();
    quitB.addActionListener(this);
    buttonP.add(quitB);

    // Only the content scrolls. The Back button sits outside the scroll pane in the south region,
    // so it stays visible at 850x600.
    JScrollPane aboutSP = new JScrollPane(aboutP);
    
    container.setLayout(new BorderLayout());
    container.add(aboutSP,BorderLayout.CENTER);
    container.add(buttonP,BorderLayout.SOUTH);
  }

  public void actionPerformed(ActionEvent e) {
    // The check on the source keeps the dialog from closing if another component ever sends this
    // listener an event.
    if (e.getSource()==quitB) {
      dispose();
    }
  }

  public class SelectableJLabel extends JPanel {
	  public SelectableJLabel(String label) {
	  // A read-only JTextField with no border, and with the label colour and font taken from
	  // UIManager, looks like a JLabel but still allows selection. The spaces pad the text inside
	  // the fixed 400x25 preferred size.
	  JTextField f = new JTextField(" "+label+" ");
	  f.setAlignmentX(0f);
	  f.setPreferredSize(new Dimension(400,25));
	  f.setEditable(false);
	  f.setBorder(null);
	  f.setForeground( UIManager.getColor("Label.foreground") );
      f.setFont( UIManager.getFont("Label.font") );
	  add(f);
	  setAlignmentX(0f);
    
  }
	  }
}
