//troisportes.java
//jeu à trois portes

//utilisation de la classe Random

public class troisportes extends java.applet.Applet
implements java.awt.event.MouseListener, java.awt.event.ActionListener {
    static final long serialVersionUID = 180219L;

    java.awt.Button raz, np;
    java.awt.Font font;
    java.util.Random rnd;

    java.awt.Image img;//buffer pour "double-buffering"
    java.awt.Graphics imgGraphics;

    int niveau, npg, npp, numpc, numpo, numpg;// numpc : n° de porte choisie
    // numpo : n° de porte ouverte (ni la choisie, ni la gagnante)
    // numpg : n° de porte gagnante

    //pour double-buffering :
    int panelWidth, panelHeight, thirdWidth, portWidth, portHeight;

    public void init()
    {
        addMouseListener(this);
        font = new java.awt.Font("Arial", java.awt.Font.PLAIN, 10);
        add(raz = new java.awt.Button("Remise à zéro"));
        raz.setFont(font);
        raz.addActionListener(this);
        add(np = new java.awt.Button("Nouvelle partie"));
        np.setFont(font);
        np.addActionListener(this);

        rnd = new java.util.Random();

        npg = npp = 0;
        niveau = 0;
    }

    //porte :
    //dim : x, y, lx, ly
    //fermée ou ouverte ?
    private void paintporte(int x, int y, int lx, int ly, boolean fermee)
    {
        imgGraphics.setColor(java.awt.Color.orange);
        imgGraphics.fillRect(x, y, lx, ly);
        imgGraphics.setColor(java.awt.Color.blue);
        imgGraphics.drawRect(x, y, lx, ly);
        imgGraphics.drawRect(x+5, y+5, lx-10, ly/2-10);
        y = y + ly / 2;
        imgGraphics.drawRect(x+5, y+5, lx-10, ly/2-10);
        if (fermee)
        {
            imgGraphics.fillRect(x+lx-13, y-1, 10, 3);
        }
        else
        {
            imgGraphics.drawLine(x+lx-7, y+6, x+lx-3, y-1);
            imgGraphics.drawLine(x+lx-7, y+7, x+lx-3, y);
            imgGraphics.drawLine(x+lx-7, y+8, x+lx-3, y+1);
        }
    }

    //gèrer le "double-buffering" : update(g) appelle paint(g) sans effacer
    public void update(java.awt.Graphics g)
    {
        // This paints without clearing first. paint covers the whole area with the buffer image,
        // so clearing would only add flicker.
        paint(g);
    }

    //image sur g entièrement recouverte -> pas besoin d'effacer...
    public void paint(java.awt.Graphics g)
    {
        //S'il n'y a pas d'image
        //ou si la taille du panel a été modifiée
        if ((img == null) || (panelWidth != getSize().width)
            || (panelHeight != getSize().height))
        {
            //on (re)dimensionne l'image
            panelWidth = getSize().width;
            panelHeight = getSize().height;

            // The buffer is rebuilt only when there is none or the panel size changed. Door sizes
            // follow from it: a 300x200 panel gives thirdWidth 100, portWidth 80 and portHeight
            // 140.
            img = createImage(panelWidth, panelHeight);
            imgGraphics = img.getGraphics();
            thirdWidth = panelWidth / 3;
            portWidth = thirdWidth - 20;
            portHeight = panelHeight - 60;
        }
        //effacer l'image dans tous les cas
        imgGraphics.setColor(java.awt.Color.white);
        // The whole buffer is cleared every time, so nothing from the previous state survives into
        // the new frame.
        imgGraphics.fillRect(0, 0, panelWidth, panelHeight);
        imgGraphics.setColor(java.awt.Color.black);
        imgGraphics.drawRect(0, 0, panelWidth-1, panelHeight-1);

        //mise à jour : toutes fermées
        paintporte(10, 30, portWidth, portHeight, true);
        paintporte(thirdWidth+10, 30, portWidth, portHeight, true);
        paintporte(2*thirdWidth+10, 30, portWidth, portHeight, true);

        //on modifie différemment l'image selon le niveau
        switch (niveau)
        {
            case 0://choix d'une porte gagnante au hasard
                // nextDouble() is in [0,1), so this yields 1, 2 or 3 with equal odds. The winner
                // is redrawn on every paint while niveau is 0 and is fixed only once a click moves
                // the game to level 1.
                numpg = 1+(int)(3*rnd.nextDouble());
                break;
            case 1://choix du joueur, ouverture d'une porte
                if (niveau == 1)
                {
                    //porte choisie : poignée tournée
                    paintporte(10+(numpc-1)*thirdWidth, 30, portWidth, portHeight, false);
                }
                imgGraphics.setColor(java.awt.Color.blue);
                // The opened door is drawn filled black. It is never the chosen or winning door,
                // as mousePressed guarantees.
                imgGraphics.drawRect((numpo-1)*thirdWidth+10, 30, portWidth, portHeight);
                imgGraphics.setColor(java.awt.Color.black);
                imgGraphics.fillRect((numpo-1)*thirdWidth+10, 30, portWidth, portHeight);
                break;
            case 2://affichage du résultat
                // This branch runs on the first paint after reaching level 2, adding exactly one
                // win or loss.
                if (numpc == numpg)
                {
                    npg++;
                    imgGraphics.setColor(java.awt.Color.white);
                    imgGraphics.fillRect(10+(numpc-1)*thirdWidth, 30, portWidth, portHeight);
                    imgGraphics.setColor(java.awt.Color.blue);
                    imgGraphics.drawRect(10+(numpc-1)*thirdWidth, 30, portWidth, portHeight);
                    imgGraphics.setColor(java.awt.Color.black);
                    imgGraphics.drawString("gagné", 15+(numpc-1)*thirdWidth, panelHeight/4);

                    // The smiley is scaled to fit both the third's width and half the door height.
                    // With thirdWidth 100 and portHeight 140, dim is 70, rayon 35 and demirayon 17.
                    int dim = Math.min(thirdWidth-15, portHeight/2);
                    int rayon = dim / 2;
                    int demirayon = rayon / 2;

                    imgGraphics.setColor(java.awt.Color.yellow);
                    imgGraphics.fillOval(15+(numpc-1)*thirdWidth, panelHeight/2-15, dim, dim);
                    imgGraphics.setColor(java.awt.Color.black);
                    imgGraphics.drawArc(35+(numpc-1)*thirdWidth, panelHeight/2+5, rayon, rayon, 80, 195);
                    imgGraphics.drawLine(30+(numpc-1)*thirdWidth, panelHeight/2+demirayon, 25+(numpc-1)*thirdWidth+rayon, panelHeight/2+demirayon);
                    imgGraphics.drawLine(30+(numpc-1)*thirdWidth, panelHeight/2+6+demirayon, 25+(numpc-1)*thirdWidth+rayon, panelHeight/2+6+demirayon);
                }
                else
                {
                    npp++;
                    imgGraphics.setColor(java.awt.Color.black);
                    imgGraphics.fillRect(10+(numpc-1)*thirdWidth, 30, portWidth, portHeight);
                    imgGraphics.setColor(java.awt.Color.blue);
                    imgGraphics.drawRect(10+(numpc-1)*thirdWidth, 30, portWidth, portHeight);
                    imgGraphics.setColor(java.awt.Color.white);
                    imgGraphics.drawString("perdu", 15+(numpc-1)*thirdWidth, panelHeight/2);
                }
                // Moving on to 3 means later repaints fall to default, so the same game is never
                // counted twice. The doors then show closed until a button resets niveau.
                niveau++;
                break;
            default :
                break;
        }
        imgGraphics.setColor(java.awt.Color.blue);
        imgGraphics.drawString("parties gagnées : "+Integer.toString(npg)
            +"; parties perdues : "+Integer.toString(npp), 10, panelHeight-10);

        //enfin copier l'image sur l'objet "graphics"
        g.drawImage(img, 0, 0, this);
    }
    
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        // Remise à zéro clears the scores and then also starts a new game through the next test.
        if (event.getSource() == raz)
        {
            npp = 0;
            npg = 0;
        }
        if ((event.getSource() == raz) || (event.getSource() == np))
        {
            // Returning to 0 makes the next paint pick a new winning door.
            niveau = 0;
            repaint();
        }
    }

    //ne pas tenir compte si niveau=2
    //clic joueur à chaque niveau selon niveau: porte (joueur, niveau 0 ou 1),
    //ou nouvelle partie (cf butons)
    public void mousePressed(java.awt.event.MouseEvent event)
    {
        event.consume();
        //test sur endroit de la souris :
        int x = event.getX();
        int y = event.getY();
        // The press is counted only if it falls inside one of the three door rectangles tested
        // below. Otherwise numpc stays 0 and the press does nothing.
        numpc = 0;// n° de porte choisie

        if ((y > 30) && (y < 30+portHeight))
        {
            if ((x > 10) && (x < 10+portWidth))
            {
                numpc = 1;
            }
            else if ((x > thirdWidth+10) && (x < thirdWidth+10+portWidth))
            {
                numpc = 2;
            }
            else if ((x > 2*thirdWidth+10) &&(x < 2*thirdWidth+10+portWidth))
            {
                numpc = 3;
            }
        }
        if (numpc != 0)
        {
            if (niveau == 0)
            {
                niveau++;
                // This redraws until the door is neither the chosen nor the winning one. With
                // three doors at least one always qualifies, so the loop ends.
                do
                {
                    numpo = 1+(int)(3*rnd.nextDouble());
                } while ((numpo == numpc) || (numpo == numpg));
                //ni la porte choisie, ni la porte gagnante
                repaint();
            }
            else if ((niveau == 1) && (numpc != numpo))
            {
                niveau++;
                repaint();
            }
        }
    }
    public void mouseClicked(java.awt.event.MouseEvent event)
    {
    }
    public void mouseReleased(java.awt.event.MouseEvent event)
    {
    }
    public void mouseEntered(java.awt.event.MouseEvent event)
    {
    }
    public void mouseExited(java.awt.event.MouseEvent event)
    {
    }

    public String getAppletInfo()
    {
        return "troisportes par p. Durand";
    }

    public static void main(String[] args)
    {
        //fermer la fenêtre de l'application = clic sur "x"
        //fermer est une classe héritant de WindowAdapter
        //et redéfinissant la méthode windowClosing
        troisportes ltroisportes = new troisportes();

        // Outside a browser, init and start are called here directly before the applet is placed
        // in a frame.
        ltroisportes.init();
        ltroisportes.start();
        java.awt.Frame frame = new java.awt.Frame("troisportes");
        frame.addWindowListener(new fermer());//grâce au "new fermer()"
        frame.add(ltroisportes);
        frame.setSize(300, 200);
        frame.setVisible(true);
    }
    //classe interne
    protected static final class fermer extends java.awt.event.WindowAdapter
    {
        /**
         * Closing the window ends the whole program.
         */
        public void windowClosing(java.awt.event.WindowEvent e)
        {
            System.exit(0);
        }
    }
}
