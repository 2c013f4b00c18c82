package de.tortero.mathematik.typo.items;

import de.tortero.mathematik.typo.fonts.FontMetrics;

/**
  * An item framed by colored lines on height, width, and depth.
  * It can also be used to indicate proper alignment of items.
  */

public class FramedItem extends DelegatingItem
{
  /**
    * Width of the item when it was wrapped, used to show how far it
    * was stretched or shrunk.
    */

  private Width origwidth;

  /**
    * Creates a new FramedItem by passing all the interface functions to
    * an inner object. See general information for DelegatingItem.
    */

  public FramedItem (Item item)
  {
    super (item);
    // Width snapshot taken at wrapping time. Later stretching or shrinking shows up as a
    // difference from it.
    origwidth = new Width (item);
  }

  /**
    * Here we add a gsave, some rmoveto movements, a newpath, setrgbcolor and 
    * moveto commands to draw the frame, then grestore and show the item.
    */

  public StringBuffer genPostScript (PostScriptContext context)
  {
    // All drawing happens inside gsave/grestore and starts from the saved current point, so the
    // item is then shown from its original position.
    StringBuffer sb = new StringBuffer ("");

    // don't ever disturb the trafo state, use grestore
    sb.append (context.gsave ());

    // get origin so we can restore after drawing rects
    sb.append ("currentpoint newpath moveto\n");

    // first add h/w/d box
    if (item.isBox () && item.getHeight ()+item.getDepth () > 0)
      {
        // we draw a red rectangle
        sb.append ("1 0 0 setrgbcolor\n");

        // depth *can* be 0
        if (item.getDepth () != 0)
          sb.append ("0 "+(-item.getDepth ()/1000.0)+" rmoveto\n");

        // Traces width by depth plus height. E.g. width 6000, height 7000, depth 2000 give a 6 by
        // 9 rectangle below and above the baseline.
        sb.append (""+(item.getWidth ()/1000.0)+" "+("0")+" rlineto\n");
        // height and depth at once
        sb.append ("0 "+((item.getDepth ()+item.getHeight ())/1000.0)+" rlineto\n");
        // and of course back left
        sb.append (""+(-(item.getWidth ())/1000.0)+" "+("0")+" rlineto\n");

        sb.append ("closepath\n");
      }
    else
      // lets do depth and height from the current font
      {
        FontMetrics fm = context.getCurrentFont ();
        // without a current font we assume 12 above, 2 below the baseline

        double yheight, ydepth;
        // Glue, penalties and flat boxes have no height of their own, so the frame uses the font:
        // ascender plus a fifth, descender plus a half. E.g. ascender 800 at size 10 gives 9.6.
        if (fm == null)
          {
            yheight = 12.0;
            ydepth = 2.0;
          }
        else
          {
            int w = context.getCurrentSize ();
            yheight = fm.getAscender () * w;
            yheight += yheight/5.0;
            ydepth = -(fm.getDescender () * w);
            ydepth += ydepth/2.0;

            // scale to points
            yheight /= 1000.0;
            ydepth /= 1000.0;
          }

        if (ydepth > 0)
          sb.append ("0 "+(-ydepth)+" rmoveto\n");

        // penalties get a green vertical line
        if (item.isPenalty ())
          {
            // Penalties are drawn as a vertical line only.
            sb.append ("0 1 0 setrgbcolor\n");
            sb.append ("0 "+((ydepth + yheight))+" rlineto\n");
          }
        else
          // normal stuff
          {
            assert (item.isGlue () || item.isBox ());

            if (item.isBox ())
              sb.append ("0 1 1 setrgbcolor\n");
            else
              sb.append ("0 0 1 setrgbcolor\n");

            // see box code above
            int changedw = item.getWidth () - origwidth.getWidth ();
            // If the width changed, the full current width is drawn first, then the original width
            // centered inside it. E.g. 4000 stretched to 6000 draws 6, moves -5, then draws 4.
            if (changedw != 0)
              {
                sb.append (""+(item.getWidth ()/1000.0)+" "+("0")+" rlineto\n");

                // move back so the original width is drawn centered
                sb.append (""+(changedw/2000.0-item.getWidth ()/1000.0)
                  +" "+("0")+" rmoveto\n");
              }
            sb.append (""+(origwidth.getWidth ()/1000.0)+" "+("0")+" rlineto\n");
            sb.append ("0 "+((ydepth + yheight))+" rlineto\n");
            sb.append (""+(-origwidth.getWidth ()/1000.0)+" "+("0")+" rlineto\n");
            sb.append ("closepath\n");
          }
      }
    // finally draw!
    sb.append ("stroke\n");
    // grestore comes before showing the item so the frame color and path do not affect it.
    sb.append (context.grestore ());

    // and show item as well
    sb.append (item.genPostScript (context));
    return sb;
  }
}
