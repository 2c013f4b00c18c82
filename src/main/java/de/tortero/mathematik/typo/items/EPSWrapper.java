package de.tortero.mathematik.typo.items;

/**
  * Generates encapsulated PostScript format for wrapped item.
  * Since we build E P S files, *we do not*  perform any paging.
  */

public class EPSWrapper
{
  /**
    * Generates HEADER/BBOX header.
    */

  static public StringBuffer gen (PostScriptContext context, Item item)
  {
    StringBuffer sb = new StringBuffer ("");
    // The EPS header line has to come first in the output.
    sb.append ("%!PS-Adobe-3.0 EPSF-3.0\n");
    // 1.0 units = 1 / 72 inch = 25.4 / 72 mm

    // WIDTH HEIGHT BBOX
    // we add a border around the item, which starts at (0,0)
    // please also note the /1000.0
    int border = 10;
    // Bounding box in points with a 10 point margin. E.g. width 50000, height 8000, depth 2000
    // give -10 -12.0 60.0 18.0.
    sb.append ("%%BoundingBox: "
                 +(-border)+" "
                 +((-item.getDepth())/1000.0 - border)+" "
                 +(item.getWidth()/1000.0 + border)+" "
                 +(item.getHeight()/1000.0 + border)+"\n");

    // ensure linear transformation matches bbox
    // NOTE: HOW TO HANDLE EMPTY ITEM OR HSEQ,
    // HOW TO HANDLE DEPTH/HEIGHT <= 0?
    sb.append ("0 0 moveto\n");

    // next the content itself
    sb.append (item.genPostScript (context));

    // finally we flush any not yet shown chars to the PS device
    sb.append (context.closeString ()); 

    return sb;
  }
}
