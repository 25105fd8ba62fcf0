package gui;

import communication.ResourceProvider;

import elterex.BareFeatureList;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** This class is responsible for rendering a Table of Bare Features.
  * This class needs to know all the ins and outs of how to render a cell:
  * which font, color, etc.
  */
public class FeatureTableRenderer extends DefaultTableCellRenderer {
  Font font;  // Which font you need to render the IPA symbols
  BareFeatureList featureList; // The list of features being rendered
  BareFeatureList.CompiledContradictions contradictions;
  
  /**
   * size is passed unchanged to the resource provider to get the IPA font.
   */
  public FeatureTableRenderer(boolean centered,int size,BareFeatureList fl,BareFeatureList.CompiledContradictions c,ResourceProvider r) {
    featureList = fl;
    contradictions = c;
    if (centered) { setHorizontalAlignment(SwingConstants.CENTER); }
    font = r.getIPAFont(size);
  } 

  /**
   * The background is set in several steps and later ones win. The order is referent marker, then
   * the referential colouring, then unknown symbol, then contradiction.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // First we run the default Renderer, in order to do whatever it
    // needs to do and obtain a new cell.
    Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    
    // Then we will try to switch the fonts
    cell.setFont( font );

    // In referential mode the text is always black, whatever selection colour the default renderer
    // chose.
    if (featureList.isReferential()) cell.setForeground(ColorCentral.black);
    
    // Now change the color of the cell if it's a referent cell.
    // But only if the row is currently not selected.
    if (!isSelected) {
      // Skipped for selected rows so the selection highlight stays. The referential branch below
      // still overrides it.
      if (featureList.isReferent(row)) { 
	cell.setBackground(ColorCentral.referentMarker); 
      } else {
	cell.setBackground(ColorCentral.defaultBackground); 
      }
    }
    
    // We color the background of each feature, depending on whether it
    // represents a change or not from the referent
    if (featureList.isReferential()) {
      // Columns 0-2 are not feature values, so feature index = column - 3; for example, column 5
      // checks feature 2.
      if (column>2 && !featureList.valueSameAsReferent(row,column-3)) {
	cell.setBackground(ColorCentral.differsFromReferent);
      } else {
        cell.setBackground(featureList.getColorFor(row));
      }
    }
    
    // Now we color the background of the symbol, if it is unknown
    if (featureList.isTransformed() && column==2 && featureList.isUnknown(row)) {
      // Column 2 holds the symbol itself.
      cell.setBackground(ColorCentral.unknown);  
    }
    // Now we also check if it's contradictory
    // (Note: a restricted feature table is not colored; there such a
    // contradiction is not reported as an error.)
    if (!featureList.restricted && column==2) {
      // Contradictions are looked up again every time the cell is painted.
      BareFeatureList.Contradiction[] contrs = contradictions.findContradictions(featureList.getBareSymbol(row));
      if (contrs.length>0) {
        cell.setBackground(ColorCentral.contradiction);  
      }
    }
    
    
    return cell;
    
  }

    
}
