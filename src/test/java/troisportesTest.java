//troisportesTest.java
//tests du jeu à trois portes, lancé par son main (sous un écran : xvfb-run)

public class troisportesTest
{
    java.awt.Frame frame;
    troisportes jeu;

    //la fenêtre ouverte par troisportes.main
    static java.awt.Frame trouverFenetre()
    {
        for (java.awt.Frame f : java.awt.Frame.getFrames())
        {
            // Frame.getFrames also returns frames already disposed by earlier tests, so only a
            // displayable frame with this title counts as the window of the current run.
            if (f.isDisplayable() && "troisportes".equals(f.getTitle()))
            {
                return f;
            }
        }
        // A null here makes lancer fail at the cast below.
        return null;
    }

    @org.junit.Before
    public void lancer()
    {
        // The window is searched for right after main returns, on the test thread, so it is
        // expected to exist by then.
        troisportes.main(new String[0]);
        frame = trouverFenetre();
        // The game must be the frame's first component; otherwise the cast throws and the test
        // cannot start.
        jeu = (troisportes) frame.getComponent(0);
    }

    @org.junit.After
    public void liberer()
    {
        // Disposing makes the frame non-displayable, so the next test's trouverFenetre skips it.
        frame.dispose();
    }

    //sur la file d'événements, comme le fait l'AWT
    private static void surFile(Runnable r) throws Exception
    {
        // invokeAndWait blocks until r has run on the event dispatch thread, so the assertions
        // that follow see the state after every event in r; an exception thrown in r fails the
        // test.
        java.awt.EventQueue.invokeAndWait(r);
    }

    //peindre avec le Graphics du composant
    private void peindre()
    {
        // getGraphics returns null for a component that is not displayable, so this needs the
        // frame to be showing.
        java.awt.Graphics g = jeu.getGraphics();
        jeu.update(g);
        g.dispose();
    }

    private void presser(int x, int y)
    {
        // The event goes straight to the component: zero modifiers, click count 1, left button.
        jeu.dispatchEvent(new java.awt.event.MouseEvent(jeu, java.awt.event.MouseEvent.MOUSE_PRESSED,
            System.currentTimeMillis(), 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1));
    }

    //clic au milieu de la porte n° porte
    private void presserPorte(int porte)
    {
        // Door n spans x from (n-1)*thirdWidth to n*thirdWidth; with thirdWidth 100 and
        // panelHeight 300, door 3 is pressed at (250, 150).
        presser((porte-1)*jeu.thirdWidth + jeu.thirdWidth/2, jeu.panelHeight/2);
    }

    private void bouton(java.awt.Button b)
    {
        // The event goes straight to the button, with the label as its command string.
        b.dispatchEvent(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED,
            b.getLabel()));
    }

    //une partie jusqu'au résultat : porte 1, puis changer de porte
    private void jouer() throws Exception
    {
        surFile(() -> { peindre(); presserPorte(1); });
        // Doors 1+2+3 sum to 6, so this is the remaining closed door: first pick 1, opened door 3
        // gives 6-1-3 = 2.
        surFile(() -> { presserPorte(6 - jeu.numpc - jeu.numpo); peindre(); });
    }

    @org.junit.Test
    public void demarrage() throws Exception
    {
        org.junit.Assert.assertTrue(frame.isShowing());
        org.junit.Assert.assertEquals("Remise à zéro", jeu.raz.getLabel());
        org.junit.Assert.assertEquals("Nouvelle partie", jeu.np.getLabel());
        org.junit.Assert.assertSame(jeu, jeu.raz.getParent());
        org.junit.Assert.assertSame(jeu, jeu.np.getParent());
        surFile(this::peindre);
        org.junit.Assert.assertEquals(0, jeu.niveau);
        org.junit.Assert.assertTrue(jeu.numpg >= 1 && jeu.numpg <= 3);
    }

    @org.junit.Test
    public void partie() throws Exception
    {
        surFile(() -> { peindre(); presserPorte(2); });
        org.junit.Assert.assertEquals(1, jeu.niveau);
        org.junit.Assert.assertEquals(2, jeu.numpc);
        org.junit.Assert.assertTrue(jeu.numpo == 1 || jeu.numpo == 3);
        // The door the game opens is neither the chosen door 2 nor numpg.
        org.junit.Assert.assertNotEquals(jeu.numpg, jeu.numpo);

        //garder la porte choisie
        boolean gagne = jeu.numpg == 2;
        int[] pixel = new int[1];
        surFile(() ->
        {
            presserPorte(2);
            peindre();
            //lu avant qu'un autre repaint ne referme les portes (niveau 3)
            pixel[0] = ((java.awt.image.BufferedImage) jeu.img).getRGB(jeu.thirdWidth+12, 32);
        });
        org.junit.Assert.assertEquals(3, jeu.niveau);
        // Keeping door 2 wins only when numpg is 2, so exactly one of npg and npp becomes 1.
        org.junit.Assert.assertEquals(gagne ? 1 : 0, jeu.npg);
        org.junit.Assert.assertEquals(gagne ? 0 : 1, jeu.npp);
        //gagné : porte blanche ; perdu : porte noire
        org.junit.Assert.assertEquals(gagne ? java.awt.Color.white.getRGB() : java.awt.Color.black.getRGB(), pixel[0]);

        //une partie n'est comptée qu'une fois
        surFile(this::peindre);
        // A further paint once niveau is 3 must not add the game a second time.
        org.junit.Assert.assertEquals(1, jeu.npg + jeu.npp);
    }

    @org.junit.Test
    public void clicsSansEffet() throws Exception
    {
        surFile(() -> { peindre(); presser(5, 5); });
        org.junit.Assert.assertEquals(0, jeu.niveau);

        // After choosing door 1, pressing the door opened by the game leaves niveau at 1.
        surFile(() -> { presserPorte(1); presserPorte(jeu.numpo); });
        org.junit.Assert.assertEquals(1, jeu.niveau);

        // 6 - 1 - numpo is the other closed door; the later press on door 1 comes after the result
        // and must change neither niveau nor the count.
        surFile(() -> { presserPorte(6 - 1 - jeu.numpo); peindre(); presserPorte(1); peindre(); });
        org.junit.Assert.assertEquals(3, jeu.niveau);
        org.junit.Assert.assertEquals(1, jeu.npg + jeu.npp);
    }

    @org.junit.Test
    public void nouvellePartie() throws Exception
    {
        jouer();
        int npg = jeu.npg;
        surFile(() -> { bouton(jeu.np); peindre(); });
        org.junit.Assert.assertEquals(0, jeu.niveau);
        org.junit.Assert.assertEquals(npg, jeu.npg);
        // One game was played, so npp is 1 exactly when npg is 0.
        org.junit.Assert.assertEquals(1 - npg, jeu.npp);
    }

    @org.junit.Test
    public void remiseAZero() throws Exception
    {
        jouer();
        surFile(() -> { bouton(jeu.raz); peindre(); });
        org.junit.Assert.assertEquals(0, jeu.niveau);
        org.junit.Assert.assertEquals(0, jeu.npg);
        org.junit.Assert.assertEquals(0, jeu.npp);
    }

    @org.junit.Test
    public void fermeture() throws Exception
    {
        // A child JVM with the same Java and classpath runs troisportesTest.main, so the game may
        // end its own process without stopping the test JVM.
        Process fille = new ProcessBuilder(java.nio.file.Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "troisportesTest").inheritIO().start();
        // waitFor returns false if the child is still running after 60 seconds; destroyForcibly
        // then kills it, and exitValue is only read once fini is true.
        boolean fini = fille.waitFor(60, java.util.concurrent.TimeUnit.SECONDS);
        fille.destroyForcibly();
        org.junit.Assert.assertTrue(fini);
        org.junit.Assert.assertEquals(0, fille.exitValue());
    }

    //JVM fille de fermeture() : lancer le jeu, puis fermer sa fenêtre comme un clic sur "x"
    public static void main(String[] args) throws Exception
    {
        troisportes.main(args);
        java.awt.Frame f = trouverFenetre();
        // WINDOW_CLOSING is the event the system sends when the close box is clicked; the game
        // must then end the JVM with status 0.
        surFile(() -> f.dispatchEvent(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        System.exit(1);//la fermeture n'a pas terminé le programme
    }
}
