/*
 * Shows a scripted message inside a dialog two wrapped lines at a time, with an optional speaker
 * name, portrait frame, coloured spans and choice list. open must run first: it stores the
 * command, shows a dialog and leaves finished set, and openDialogFull then binds the controls,
 * resolves the speaker, strips colour tags into spans and wraps the text into lines. Clicks
 * through tickListener, or the input checked in update, call advance, which moves to the next page
 * and closes the dialog after the last. paintMessage and drawLines draw the current page from
 * lineIndex, charIndex and spans.
 */
package com.fennorix.engine.shop;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.LeafItem;
import com.fennorix.engine.controls.ListItem;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.controls.Spacer;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.gamedata.ActorDescription;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.LocalizedTextRecord;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script.command.ActorSpawnCommand;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.MouseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TextWindow extends ShopControl
{
   /**
    * Created lazily in open from the stage's skeleton sheet, reused for later messages and reset
    * on every open.
    */
   SpritePlayer renderer;
   /**
    * Top-left of the text box client area, captured in openDialogFull and used as the origin for
    * every drawn line and the speaker name.
    */
   int originX, originY;
   /**
    * Index of the first line on the current page; advance moves it by NUMLINE.
    */
   int lineIndex;
   List lines;
   String speakerName;
   /**
    * Characters on all lines before the current page, so drawLines can map a drawn character back
    * to its offset in the tag-stripped text for span lookup.
    */
   int charIndex;
   LeafItem nameLabel;
   ScrollingTileList choiceList;
   LeafItem titleLabel;
   Spacer textBox;
   Dialog2 dialog;

   /**
    * The command passed to open; later steps read the text, speaker, colours, portrait and kind
    * from it.
    */
   ActorSpawnCommand messageData;
   /**
    * Coloured ranges filled by stripColorTags; findSpan treats row as a start offset and price as
    * a length, drawLines uses column as the colour state and quantity as the length left over from
    * the previous row.
    */
   List spans;
   LocalizedTextRecord choiceData;
   private SpriteSheet resources;
   /**
    * Set by open before the controls are bound and by advance after the last page; update and
    * PaintEventListener do nothing while it is true.
    */
   boolean finished;
   /**
    * One handler shared by every control that advances the text, so a click on any of them calls
    * advance.
    */
   MouseHandler tickListener = new TextRefreshListener(this);
   
   public final void open(ActorSpawnCommand command)
   {
      // The player and its sheet are built once and then reused across messages.
      if (renderer == null)
      {
         resources = stage.getContext().getSkeleton();
         renderer = new SpritePlayer(resources);
      }
      renderer.reset();
      setEnabled(command.isOptionB());
      
      // Choice data is fetched only for option C messages, indexed by the command's level;
      // openDialogFull reads it for those messages.
      if (command.isOptionC())
         choiceData = (LocalizedTextRecord) EngineFacade.getInstance().getGameDataAddin().getLocalizedTexts()[command.getLevel()];
      messageData = command;

      // The dialog name is built from the integer part of the start X, e.g. 3.0 gives "3.u".
      Dialog2 created = UiManager.getInstance().createDialog(
            ((int) messageData.getStartX()) + ".u");
      created.showDialog();
      attachListener(created);
      // finished stays true until openDialogFull has wrapped the text, so nothing is advanced or
      // painted in between.
      finished = true;
   }
   
   /**
    * Variant with no name label or choice list; with a null name label, paintMessage draws the
    * speaker name inside the text box instead.
    */
   public final void openDialog(Dialog2 target, Spacer box, LeafItem title)
   {
      openDialogFull(target, box, title, null, null);
   }
   
   /**
    * Lets extra controls advance the text through the same shared handler.
    */
   public final void addListeners(Control... controls)
   {
      for (Control control : controls)
         control.addClickListener(tickListener);
   }
   
   public final void openDialogWithTitle(Dialog2 target, Spacer textBox, LeafItem title, LeafItem nameLabel)
   {
      openDialogFull(target, textBox, title, nameLabel, null);
   }
   
   /**
    * Reads messageData and choiceData, so it must follow open; option C messages need a name label
    * and a list, which only this full form passes.
    */
   public final void openDialogFull(Dialog2 target, Spacer box, LeafItem title, LeafItem name, ScrollingTileList list)
   {
      dialog = target;
      // The dialog's base paint is dropped; the title gets a ShopDrawListener paint task, and the
      // message is drawn by the task WindowShowListener adds.
      dialog.removeBasePaintEvent();

      dialog.addHandler(new ShopResetListener(this));

      titleLabel = title;
      if (titleLabel != null)
      {
         titleLabel.removeBasePaintEvent();
         titleLabel.addPaintTask(new ShopDrawListener(this, title));
      }
      textBox = box;
      nameLabel = name;

      DataRecord[] records = EngineFacade.getInstance().getGameDataAddin().getActorDescriptions();
      short s = messageData.getTargetId();
      // A target id of -1 means no speaker; otherwise the actor description's name is used with
      // the player name substituted.
      speakerName = s != -1 ? ValueOperator.replacePlayerName(((ActorDescription) records[s]).getName()) : null;
      
      // Choice messages put the choice record's third text on the name label and add one clone of
      // the list's source item per value, its text looked up by that value.
      if (messageData.isOptionC())
      {
         choiceList = list;
         choiceList.addSelectionHandler(new ShopConfirmListener(this, list));
         
         nameLabel.setText(choiceData.getText3());
         int[] values = choiceData.getValues();
         for (int i = 0; i < values.length; i++)
         {
            ListItem item = (ListItem) choiceList.getSrcListItem().clone();
            item.setText(EngineFacade.getInstance().getText(values[i]));
            choiceList.add(item);
         }
      }
      else
      {
         // Plain messages advance on clicks on the text box, title and dialog; the name label gets
         // its text and click handler later, from NameLabelListener.
         textBox.addClickListener(tickListener);
         if (titleLabel != null)
            titleLabel.addClickListener(tickListener);
         dialog.addClickListener(tickListener);
         
         if (nameLabel != null)
         {
            nameLabel.setForeColor(messageData.getOffset());
            nameLabel.setFontSize(messageData.getTypeCode());
            nameLabel.setListener(new NameLabelListener(this));
         }
      }
      
      textBox.setListener(new WindowShowListener(this));
      
      lineIndex = 0;
      originX = textBox.getClientRectangle().x;
      originY = textBox.getClientRectangle().y;
      int width = textBox.getClientRectangle().width;
      
      // The player name is substituted before wrapping, so line lengths and span offsets refer to
      // the final text.
      String text = ValueOperator.replacePlayerName(messageData.getText2());
      // spans must exist before wrapText runs, because wrapText strips the colour tags into it.
      spans = new ArrayList();
      
      // uiPainter takes the text box's font size and scale so wrapText and findBreakIndex measure
      // with them.
      uiPainter.setSize(textBox.getFontSize());
      uiPainter.setOffset(textBox.getScaleX(), textBox.getScaleY());
      
      // No break characters are passed, so findBreakIndex alone picks each break.
      lines = wrapText(text, uiPainter, width, "");
      
      // finished is cleared last, which lets update and painting start only once lines are ready.
      charIndex = 0;
      finished = false;
   }

   @Override
   public final void update()
   {
      super.update();
      // Input code 65536 also advances, but only while a message is showing; clicks reach advance
      // through tickListener.
      if (!finished)
         if (InputManager.isPressed(65536))
         {
            advance();
         }
   }

   /**
    * Lines per page; advance, drawLines and the span offset arithmetic all step by this.
    */
   private static final int NUMLINE = 2;

   final void advance()
   {
      if (lines != null)
      {
         // Adds the lengths of the lines on the page being left, skipping indices past the end;
         // e.g. lines of 10 and 8 characters at lineIndex 0 give charIndex 18 and lineIndex 2.
         for (int i = lineIndex; i < lineIndex + NUMLINE; i++)
            if (i < lines.size())
               charIndex += ((String) lines.get(i)).length();
         lineIndex += NUMLINE;
         // With 3 lines the second call moves lineIndex to 4, which finishes the message and
         // closes the dialog; with lines null nothing happens.
         if (lineIndex >= lines.size())
         {
            finished = true;
            dialog.close();
         }
      }
   }
   
   @Override
   public final void dispose()
   {
      super.dispose();
      speakerName = null;
      dialog = null;
      textBox = null;
      titleLabel = null;
      resources = null;
      // The player is disposed and cleared, so a later open builds a new one through its null
      // check.
      if (renderer != null)
      {
         renderer.dispose();
         renderer = null;
      }
      if (lines != null)
      {
         lines.clear();
         lines = null;
      }
      if (spans != null)
      {
         spans.clear();
         spans = null;
      }
   }

   /**
    * Linear scan returning the first span whose range [row, row + price) holds offset i, or null;
    * e.g. row 5 and price 3 match offsets 5 to 7.
    */
   private ShopItem findSpan(int i)
   {
      for (Iterator it = spans.iterator(); it.hasNext(); )
      {
         ShopItem e = (ShopItem) it.next();
         if (i >= e.row && i < e.row + e.price)
            return e;
      }
      return null;
   }

   // Draws the speaker name (when there is no name label) and the visible lines.
   void paintMessage(DrawSurface surface)
   {
      // Kind 0 without a name label reserves the first row for the speaker name and starts the
      // text one row down, even when there is no speaker; kind 0 with a label and kind 1 start on
      // the first row, and other kinds draw nothing.
      switch (messageData.getKind())
      {
      case 0:
         if (nameLabel == null)
         {
            if (speakerName != null)
            {
               surface.setRenderer(uiPainter);
               surface.setState(messageData.getOffset());
               // The name uses the command's offset as colour state and its type code as size, the
               // same values openDialogFull gives a name label.
               uiPainter.setSize(messageData.getTypeCode());
               
               uiPainter.setOffset(textBox.getScaleX(), 
                     textBox.getScaleY());
               surface.drawLabel(speakerName, 
                     originX, originY, 20);
            }
            drawLines(surface, 1);
            break;
         }
         drawLines(surface, 0);
         break;
      case 1:
         drawLines(surface, 0);
         break;
      }
   }

   // Draws the frame of the message's actor at the given position.
   void drawPortrait(DrawSurface surface, int x, int y)
   {
      // Start Y holds the actor id and end X the frame index; -1 in either, a missing actor or a
      // missing animation draws nothing.
      short actorId = messageData.getStartY();
      if (actorId != -1)
      {
         SpriteActor actor = stage.getActor(actorId);
         if (actor != null)
         {
            FrameSequence animation = actor.getAnimation();
            short frameIndex = messageData.getEndX();
            if (animation != null && frameIndex != -1)
            {
               SpriteFrame frame = animation.getFrames()[frameIndex];
               renderer.drawFrame(surface, frame, x, y, messageData.isOptionA(), 1.0F, 1.0F);
            }
         }
      }
   }

   /**
    * Draws up to NUMLINE lines from lineIndex, each at row i + lineOffset with getLineCount as the
    * row height; without spans a line is one label in the box's fore colour, with spans it is cut
    * into runs coloured by their span or plain.
    */
   private void drawLines(DrawSurface surface, int lineOffset)
   {
      if (lines != null && spans != null)
      {
         TextPainter painter = MultiFont.getFontAt(textBox.getFontStyle());
         painter.setSize(textBox.getFontSize());
         painter.setOffset(textBox.getScaleX(), textBox.getScaleY());
         surface.setRenderer(painter);

         // Characters of earlier rows on this page, added to charIndex so offsets match the
         // stripped text; e.g. charIndex 18 and a first row of 12 characters put character r of
         // the second row at offset 30 + r.
         int consumed = 0;
         int h = painter.getLineCount();

         for (int i = 0; i < NUMLINE; i++)
         {
            int x = originX;
            if (lineIndex + i < lines.size())
            {
               String text = (String) lines.get(lineIndex + i);
               
               int y = originY + (i + lineOffset) * h;
               int spanCount = spans.size();
               if (spanCount > 0)
               {
                  if (i > 0)
                     consumed += ((String) lines.get(lineIndex + i - 1)).length() * i;

                  ShopItem e = null;
                  for (int r = 0; r < text.length(); r++)
                  {
                     String part = null;
                     e = this.findSpan(charIndex + r + consumed);
                     if (e != null)
                     {
                        surface.setState(e.column);
                        // A span that overflowed the previous row resumes with its leftover
                        // quantity; otherwise the run spans its full length from r.
                        int index = e.quantity > 0 ?
                              r + e.quantity :
                                 r + e.price;
                        // A run past the row end is cut there and the excess kept in quantity for
                        // the next row; e.g. length 10 from r 6 on a 12-character row draws 6
                        // characters and leaves 4.
                        if (index > text.length())
                        {
                           e.quantity = index - text.length();
                           index = text.length();
                        }

                        part = text.substring(r, index);
                        // Moves r to the run's last character so the loop increment lands on the
                        // next run.
                        r += index - r - 1;
                     }
                     else 
                     {
                        surface.setState(textBox.getForeColor());
                        // Plain run: w grows over following characters until one falls inside a
                        // span or the row ends, then r through r + w is drawn.
                        int w = 0;
                        for (int j = r + 1; j < text.length() && findSpan(charIndex + j + consumed) == null; j++)
                           w++;
                        part = text.substring(r, r + w + 1);
                        r += w;
                     }

                     surface.drawLabel(part, x, y, 20);
                     // x advances by each run's measured width, so the runs sit side by side.
                     x += painter.measureText(part);
                  }

               }
               else
               {  
                  surface.setState(textBox.getForeColor());
                  surface.drawLabel(text, x, y, 20);
               }
            }
         }
      }
   }

   // Removes the colour tags ("[0X" + 8 hex digits ... "[\]") and records each coloured span in the list.
   private String stripColorTags(String text, List liste)
   {
      // nextIndex minus k is where the unscanned remainder newText begins in sb, since each tag
      // pair removes 15 characters from sb while nextIndex advances by one less than the original
      // text per pair.
      int nextIndex = 0;
      StringBuffer sb = new StringBuffer(text);
      
      String newText = text;

      int start = newText.indexOf("[0X");
      int z = 0;
      while (start != -1)
      {
         // Eight hex digits are parsed as a long and cast to int, so values above the int range
         // keep their low 32 bits as the colour.
         int column = (int) Long.parseLong(newText.substring(start + 3,
               start + 3 + 8), 16);

         int end = newText.indexOf("[\\]");
         if (end != -1)
         {
            int k = z * 14;
            // The closing tag is deleted before the opening one so the start position, which lies
            // before it, is still valid.
            sb.delete(nextIndex - k + end, nextIndex - k + end + 3);
            sb.delete(nextIndex - k + start, nextIndex - k + start + 3 + 8 + 1);
            nextIndex += start;

            // Span start is the opening position in the stripped text and its length is the text
            // between the tags; e.g. "ab", an opening tag at 2, "cd" and a closing tag at 16 give
            // start 2 and length 2.
            liste.add(new ShopItem(this, column, nextIndex - k, end - (start + 3 + 8) - 1));

            nextIndex += end + 2 - start;
         }
         // Scanning continues after the closing tag, so tags must not nest and each opener needs a
         // later closer.
         newText = newText.substring(end + 3);
         start = newText.indexOf("[0X");

         z++;
      }
      return sb.toString();
   }
   
   // Splits the text into lines that fit into the given width.
   private List wrapText(String text, TextPainter painter, int breiteColumns, String breakChars)
   {
      List lines = new ArrayList();
      // Tags are stripped first so lines and span offsets refer to the same text.
      String rowText = stripColorTags(text, spans);
      String subSection = "";
      // breite holds the previous line's length and seeds the next break search; starting at 1
      // keeps the branch that reads the last line from running before a line exists.
      int breite = 1;

      int i = 0;

      try
      {
         while (!rowText.equals(""))
         {
            // A newline at index 0 yields an empty line; a later one is ignored when the text
            // before it already reaches the width, and a break is searched instead.
            i = rowText.indexOf("\n");
            if (i > 0)
               if (painter.measureText(rowText.substring(0, i - 1))
                     >= breiteColumns)
                  i = -1;
            
            if (i == -1)
            {  
               // Remaining text shorter than the previous line is taken whole unless it measures
               // wider than that line, in which case the break is searched upward from 1.
               if (breite > rowText.length())
               { 
                  if (painter.measureText(rowText)
                        > painter.measureText((String) lines.get(lines.size() - 1)))
                     i = findBreakIndex(rowText, breiteColumns, 1, 1);
                  else
                     i = rowText.length();
               }
               else if (painter.measureText(rowText.substring(0, breite))
                     > breiteColumns)
                  i = findBreakIndex(rowText, breiteColumns, breite, -1);
               else
                  i = findBreakIndex(rowText, breiteColumns, breite, 1);

               // With break characters given, the break moves back to just after the nearest one
               // before it.
               if (!breakChars.equals(""))
                  if (i < rowText.length()) 
                  {
                     int j = i;
                     do
                     {
                        if (breakChars.indexOf(rowText.substring(j - 1, j)) != -1)
                        {
                           i = j;
                           break;
                        }
                     }
                     while (--j != 0);
                  }
            }
            subSection = rowText.substring(0, i);
            lines.add(subSection);
            if (i == rowText.length())
               rowText = "";
            else
            {
               rowText = rowText.substring(i);
               // A newline right after the break is dropped so the next line does not start with
               // it.
               if (rowText.substring(0, 1).equals("\n"))
                  rowText = rowText.substring(1, rowText.length());
            }
            breite = i;
         }
      }
      catch (Exception e)
      {
         // Any exception ends wrapping with a console message, and the lines collected so far are
         // returned.
         System.out.println("getSubsection:" + e);
      }

      return lines;
   }

   /**
    * Steps index by direction until prefix(index) fits the width and prefix(index + 1) does not,
    * measured with uiPainter; e.g. 10-pixel characters and width 100 stop at 10. An index at or
    * past the end is returned unchanged.
    */
   private int findBreakIndex(String rowText, int breiteColumns, int index, int direction)
   {
      if (index < rowText.length())
      {
         do
         {
            if (uiPainter.measureText(rowText.substring(
                  0, index)) <= breiteColumns && uiPainter.measureText(
                        rowText.substring(0, index + 1)) > breiteColumns)
               break;
            index += direction;
         }
         while (index != rowText.length()); 
         // Reaching the end means the whole remainder fits, so its length is returned without a
         // word break.
         if (index == rowText.length())
            return index;
      }

      String language = EngineFacade.getInstance().getLanguage();
      // Outside Chinese and Japanese the break moves back to just after the last space at or
      // before index, keeping words whole; e.g. "hello world" broken at 8 becomes 6.
      if (!language.equals("zh_CN") && !language.equals("zh_TW") && !language.equals("ja"))
      {
         if (index < rowText.length())
         {
            int space = rowText.lastIndexOf(" ".charAt(0), index);
            if (space != -1)
               index = space + 1;
         }
      }
      
      return index;
   }
}
