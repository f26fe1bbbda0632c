/*
 * Turns the generic drawing frame into an interactive editor. A press on empty space opens a menu
 * of figure types, and a right-click on a figure selects it and opens the operations popup. File
 * gains dialogs that register new figure types and operations by class name through reflection.
 * Choosing a figure type creates a _NewFigure builder fed with mouse points: moves refresh a
 * temporary preview, and presses add points until the builder reports completion, when the figure
 * is added and newFigure returns to null. Every handler first converts the event point through
 * mousePosition.
 */
package jus.aoo.geometrie;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import jus.aoo.geometrie.Operation.MoveOperation;
import jus.aoo.geometrie.Operation.PerimetreOperation;
import jus.aoo.geometrie.Operation.TurnOperation;

public class CoolDraw
extends jus.aoo.geometrie.Draw {
	private static final long serialVersionUID = 1L;
	/**
	 * Mouse position in drawing coordinates, truncated to integers by mousePosition and refreshed
	 * on each press and move over the drawing space; a chosen figure type starts from the last
	 * recorded position.
	 */
	protected java.awt.Point positionMouseInGeometrie;
 	/**
 	 * Figure under construction: non-null only between choosing a figure type and the press that
 	 * completes it, and while non-null, presses feed it points instead of opening menus.
 	 */
 	protected _NewFigure newFigure;
 	/**
 	 * Target of Delete and of every registered operation; set by a right-click on a figure or by
 	 * listFiguresItemStateChanged, and kept until replaced.
 	 */
 	private FigureItem selected;
 	
 	/**
 	 * Wraps a figure so it can be listed; toString shows the figure's fully qualified class name.
 	 */
 	protected class FigureItem {
 		_Figure figure;
 		
 		public FigureItem(Figure figure) {
 			this.figure = figure;
 		}
 		
 		@Override
 		public String toString() {
 			return figure.getClass().getName();
 		}
	}
 	
 	@Override
 	public void add(Figure f) {
 		super.add(f);
	}
 	
	/**
	 * Adds an entry to the figure-type popup. The class is only instantiated when the entry is
	 * clicked, through its no-argument constructor, and must be a _NewFigure; any failure at that
	 * moment is rethrown from the listener as an unchecked RuntimeException.
	 */
	public void addTypeFigure(final Class<?> creation, String label) {
        JMenuItem item;
        
        item = new JMenuItem();
        item.setText(label);
        item.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent evt) {
        		try {
        			newFigure = (_NewFigure) creation.newInstance();
        			// The builder gets its first point at once, so the press that opened the menu
        			// becomes the figure's first point.
        			newFigure.newPoint(new Point(Systeme.CARTESIEN, positionMouseInGeometrie.getX(), positionMouseInGeometrie.getY()));
        		} catch (Exception e) {
        			throw new RuntimeException(e);
        		}
        	}
        });
    	figuresMenu.add(item);
    }
	   
    /**
     * Builds one modal dialog per operation, once: the operation's own panel in the centre and an
     * OK/Cancel pane below, reused by lire on every later invocation.
     */
    public void addTypeOperation(final _FigureOperation<? super _Figure> operation, String label) {
        JMenuItem itemMenu;
        final JDialog operationDialog;
        final JOptionPane operationPane;
        
        itemMenu = new JMenuItem();
        itemMenu.setText(label);
        Operations.add(itemMenu);
        
        operationDialog = new JDialog();
        operationPane = new JOptionPane();
        
        operationDialog.setModal(true);
        operationDialog.getContentPane().add(operation.dialog(), BorderLayout.CENTER);
        operationPane.setMessage(operation.message());
        operationPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
        operationPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        // Any property change of the pane, including the value stored by an OK or Cancel click,
        // hides the dialog, which ends the blocking setVisible call inside lire.
        operationPane.addPropertyChangeListener(new PropertyChangeListener() {
        	public void propertyChange(java.beans.PropertyChangeEvent evt) {
        		operationDialog.setVisible(false);
        	}
        });
        operationDialog.getContentPane().add(operationPane, BorderLayout.SOUTH);
        
        itemMenu.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent evt) {
        		// Without a figure selected by a right-click, the dialog is not even shown.
        		if (selected == null)
        			return;
            	if (lire(operationDialog, operationPane)) {
            		try {
            			// An exception from the operation is reported with its message; after OK
            			// the drawing is repainted whether or not the operation succeeded.
            			operation.operation(selected.figure);
            		} catch (Exception e) {
            			JOptionPane.showMessageDialog(null, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
            		}
                	geometrie.repaint();
            	}
            }
        });
    }
	   
    public CoolDraw() {
    	super();
    	initComponents();
    }
 
    /**
     * Runs after Draw's constructor, so File, Operations, geometrie and jPanel2 already exist and
     * are only extended here. Builds the two registration dialogs and hooks the mouse handlers
     * onto the drawing space.
     */
    private void initComponents() {                              
 
        figuresMenu = new javax.swing.JPopupMenu();
        addTypeFigureDialog = new javax.swing.JDialog();
        jPanel4 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        nomAddTypeFigureDialog = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        typeAddTypeFigureDialog = new javax.swing.JTextField();
        addTypeFigurePane = new javax.swing.JOptionPane();
        addOperationDialog = new javax.swing.JDialog();
        jPanel5 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        nomAddOperationDialog = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        typeAddOperationDialog = new javax.swing.JTextField();
        addOperationPane = new javax.swing.JOptionPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jLabel2 = new javax.swing.JLabel();
        jMenu1 = new javax.swing.JMenu();
        addTypeFigure = new javax.swing.JMenuItem();
        addOperation = new javax.swing.JMenuItem();
        Delete = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
 
        addTypeFigureDialog.setModal(true);
        jPanel4.setLayout(new java.awt.GridLayout(2, 2));
 
        jLabel5.setText("nom");
        jPanel4.add(jLabel5);
        jPanel4.add(nomAddTypeFigureDialog);
 
        jLabel6.setText("type");
        jPanel4.add(jLabel6);
        jPanel4.add(typeAddTypeFigureDialog);
 
        addTypeFigureDialog.getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);
 
        addTypeFigurePane.setMessage(" Donnez les caract\u00e9ristiques du type de figure");
        addTypeFigurePane.setMessageType(JOptionPane.QUESTION_MESSAGE);
        addTypeFigurePane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
        // Same hiding pattern as for operations: the pane's value change closes the modal dialog
        // so lire can read the answer.
        addTypeFigurePane.addPropertyChangeListener(new PropertyChangeListener() {
           public void propertyChange(PropertyChangeEvent evt) {
                addTypeFigurePanePropertyChange(evt);
           }
         });
 
         addTypeFigureDialog.getContentPane().add(addTypeFigurePane, java.awt.BorderLayout.SOUTH);
 
         addOperationDialog.setModal(true);
         jPanel5.setLayout(new java.awt.GridLayout(2, 2));
 
         jLabel7.setText("nom");
         jPanel5.add(jLabel7);
         jPanel5.add(nomAddOperationDialog);
 
         jLabel8.setText("type");
         jPanel5.add(jLabel8);
         jPanel5.add(typeAddOperationDialog);
 
         addOperationDialog.getContentPane().add(jPanel5, java.awt.BorderLayout.CENTER);
 
         addOperationPane.setMessage(" Donnez les caract\u00e9ristiques du type d'op\u00e9ration");
         addOperationPane.setMessageType(JOptionPane.QUESTION_MESSAGE);
         addOperationPane.setOptionType(JOptionPane.OK_CANCEL_OPTION);
         addOperationPane.addPropertyChangeListener(new PropertyChangeListener() {
           public void propertyChange(PropertyChangeEvent evt) {
                addOperationPanePropertyChange(evt);
           }
         });
         addOperationDialog.getContentPane().add(addOperationPane,java.awt.BorderLayout.SOUTH);
         
         // This listener and the next one both receive every press; each handler tests newFigure,
         // one acting while nothing is being built and the other while a figure is in progress.
         geometrie.addMouseListener(new MouseAdapter() {
        	 @Override
        	public void mousePressed(MouseEvent evt) {
        		 mousePressedInFigure(evt);
        	}
         });
         geometrie.addMouseListener(new MouseAdapter() {
        	 @Override
        	 public void mousePressed(MouseEvent evt) {
        		 mousePressedInBackground(evt);
        	 }
         });
         // Each move updates positionMouseInGeometrie, but only changes the drawing while a figure
         // is being built.
         geometrie.addMouseMotionListener(new MouseMotionAdapter() {
        	 @Override
        	 public void mouseMoved(MouseEvent evt) {
        		 mouseMovedInNewFigure(evt);
        	 }
         });
         
         getContentPane().add(jPanel2, BorderLayout.SOUTH);
         
         jMenu1.setText("New...");
         // Draw's File menu holds Clear, Repere, two separators and Quit at indices 0 to 4, so
         // index 3 places New... between the two separators, above Quit.
         File.add(jMenu1, 3);
 
         addTypeFigure.setText("Type figure");
         addTypeFigure.addActionListener(new ActionListener() {
          	public void actionPerformed(ActionEvent evt) {
         		addTypeFigureActionPerformed(evt);
         	}
         });
 
         jMenu1.add(addTypeFigure);

         addOperation.setText("Op\u00e9ration");
         addOperation.addActionListener(new ActionListener() {
           	public void actionPerformed(ActionEvent evt) {
            	addOperationActionPerformed(evt);
            }
         });
         jMenu1.add(addOperation);
        
         Delete.setText("Delete");
         Delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            	DeleteActionPerformed(evt);
            }
         });
         
         // Delete and this separator come first in Operations; operations registered later through
         // addTypeOperation are appended after them.
         Operations.add(Delete);
        
         Operations.add(jSeparator2);

        pack();
        
    }
    
    private void addOperationPanePropertyChange(PropertyChangeEvent evt) {
        addOperationDialog.setVisible(false);
    }

    /**
     * Reads a fully qualified class name and registers an instance made with its no-argument
     * constructor. An unknown class, a failed instantiation, or an instance that is not a
     * _FigureOperation ends in a message box, and nothing is added.
     */
    private void addOperationActionPerformed(ActionEvent evt) {
    	if (lire(addOperationDialog, addOperationPane)) 
    		try{
    			Class<?> c = Class.forName(typeAddOperationDialog.getText());
    			addTypeOperation((_FigureOperation)c.newInstance(), nomAddOperationDialog.getText());
    		}
    		catch (Exception e){
    			JOptionPane.showMessageDialog(null, e);
    		}
    }
    
    private void addTypeFigurePanePropertyChange(PropertyChangeEvent evt) {
        addTypeFigureDialog.setVisible(false);
    }
    
    /**
     * Only the class lookup happens here, so an unknown name is reported now. Instantiation
     * problems show up only when the new menu entry is used.
     */
    private void addTypeFigureActionPerformed(ActionEvent evt) {
    	if (lire(addTypeFigureDialog, addTypeFigurePane)) 
    		try{
    			Class<?> c = Class.forName(typeAddTypeFigureDialog.getText());
    			addTypeFigure(c, nomAddTypeFigureDialog.getText());
    		}
    		catch (Exception e){
    			JOptionPane.showMessageDialog(null, e);
    		}
    }
    
    /**
     * Does nothing until a figure has been selected; otherwise removes that figure from the
     * drawing space.
     */
    private void DeleteActionPerformed(ActionEvent evt) {
      	if (selected == null)
    		return;
    	geometrie.remove(selected.figure);
    }
    
    /**
     * Maps the screen point back into drawing coordinates by applying each inverse transform in
     * the order geometrie returns them, then truncates: (120.8, 45.3) becomes (120, 45). On an
     * exception, a message is shown and the previous position is kept.
     */
    private void mousePosition(MouseEvent evt) {
    	try {
    		Point2D p = evt.getPoint();
    		for (AffineTransform t : geometrie.inverseTransformations())
    			p = t.transform(p, null);
    		positionMouseInGeometrie = new java.awt.Point((int) p.getX(), (int) p.getY());
    	} catch (Exception e) {
    		JOptionPane.showMessageDialog(null, e);
    	}
    }
    
    private void mouseMovedInNewFigure(MouseEvent evt) {
    	mousePosition(evt);
    	if (newFigure != null) {
    		newFigure.changePoint(new Point(Systeme.CARTESIEN, positionMouseInGeometrie.getX(), positionMouseInGeometrie.getY()));
    		// The temporary figure is only replaced when the builder can already produce one;
    		// otherwise the previous preview stays.
    		if (newFigure.newFigure() != null)
    			geometrie.setTemporaire(newFigure.newFigure());
    	}
    }
    
    /**
     * If newPoint throws, the point is rejected with a message and the builder stays active, so
     * the next press can try again.
     */
    private void mousePressedInBackground(MouseEvent evt) {
    	mousePosition(evt);
    	if (newFigure != null) {
    		try {
    			newFigure.newPoint(new Point(Systeme.CARTESIEN, positionMouseInGeometrie.getX(), positionMouseInGeometrie.getY()));
    		} catch (Exception e) {
    			JOptionPane.showMessageDialog(null, e);
    			return;
    		}
    		// Completion moves the figure from the preview into the drawing and ends creation, so
    		// presses open menus again.
    		if (newFigure.isComplete()) {
    			add(newFigure.newFigure());
    			geometrie.clearTemporaire();
    			newFigure = null;
    		}
    	}
    }
    
    /**
     * Acts only when no figure is in progress. A right-button press on a figure selects it and
     * opens the Operations popup at the cursor. A press with another button on a figure does
     * nothing. A press on empty space with any button opens the figure-type menu.
     */
    private void mousePressedInFigure(MouseEvent evt) {
    	mousePosition(evt);
    	if (newFigure == null) {
    		_Figure figure = drawingSpace().findFigure(positionMouseInGeometrie);
    		if (figure != null) {
    			if ((evt.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK) != 0) {
    				// The result of findFigure is cast to Figure, so any figure it finds must be a
    				// Figure instance.
    				selected = new FigureItem((Figure) figure);
    				Operations.getPopupMenu().show(evt.getComponent(), evt.getX(), evt.getY());
    			}
    		} else
    			figuresMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }
    
    protected void ClearActionPerformed(ActionEvent evt) {
    	super.clearAction(evt);
    }
    
    private void listFiguresItemStateChanged(ItemEvent evt) {
    	// The changed item must be a FigureItem or the cast throws ClassCastException.
    	selected = (FigureItem) evt.getItem();
    }
    
    // Variables declaration - do not modify                     
    private javax.swing.JMenuItem Delete;
    private javax.swing.JDialog addOperationDialog;
    private javax.swing.JOptionPane addOperationPane;
    private javax.swing.JTextField nomAddOperationDialog;
    private javax.swing.JTextField typeAddOperationDialog;
    private javax.swing.JMenuItem addOperation;
    protected javax.swing.JMenu jMenu1;
    private javax.swing.JDialog addTypeFigureDialog;
    private javax.swing.JTextField nomAddTypeFigureDialog;
    private javax.swing.JTextField typeAddTypeFigureDialog;
    private javax.swing.JMenuItem addTypeFigure;
    private javax.swing.JOptionPane addTypeFigurePane;
    private javax.swing.JPopupMenu figuresMenu;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JSeparator jSeparator2;
    // End of variables declaration                   
    
    // quelques essais
    public static void main(String args[]) {
        // Registers two figure builders and three operations before showing the frame, so the
        // menus are complete when it first appears.
        CoolDraw coolDraw = new CoolDraw();
        coolDraw.addTypeFigure(NewSegment.class, "Segment");
        coolDraw.addTypeFigure(NewImage.class, "Image");
        coolDraw.addTypeOperation(new MoveOperation(), "Move");
        coolDraw.addTypeOperation(new TurnOperation(), "Turn");
        coolDraw.addTypeOperation(new PerimetreOperation(), "Perimetre");
        coolDraw.setVisible(true);
    }
}
