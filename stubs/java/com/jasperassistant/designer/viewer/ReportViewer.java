/*
 * Stand-in for the commercial SWT viewer of JasperReports documents, which cannot be had here: it
 * shows the pages of the document as the images JasperReports renders of them.
 */
package com.jasperassistant.designer.viewer;

import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class ReportViewer extends Composite {

   private JasperPrint document;
   private final ScrolledComposite scroller;
   private final Composite pages;

   public ReportViewer(Composite parent, int style) {
      super(parent, style);
      setLayout(new FillLayout());
      scroller = new ScrolledComposite(this, SWT.V_SCROLL | SWT.H_SCROLL);
      pages = new Composite(scroller, SWT.NONE);
      pages.setLayout(new RowLayout(SWT.VERTICAL));
      scroller.setContent(pages);
      addDisposeListener(e -> {
         for (Control page : pages.getChildren()) {
            ((Label) page).getImage().dispose();
         }
      });
   }

   public JasperPrint getDocument() {
      return document;
   }

   public void setDocument(JasperPrint document) {
      this.document = document;
      for (int i = 0; i < document.getPages().size(); i++) {
         Label page = new Label(pages, SWT.BORDER);
         page.setImage(render(i));
      }
      pages.setSize(pages.computeSize(SWT.DEFAULT, SWT.DEFAULT));
   }

   private Image render(int pageIndex) {
      try {
         ByteArrayOutputStream png = new ByteArrayOutputStream();
         ImageIO.write((RenderedImage) JasperPrintManager.printPageToImage(document, pageIndex, 1f), "png", png);
         return new Image(getDisplay(), new ByteArrayInputStream(png.toByteArray()));
      } catch (JRException e) {
         throw new IllegalStateException(e);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
   }
}
