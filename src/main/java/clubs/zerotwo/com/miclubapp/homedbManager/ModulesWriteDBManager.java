package clubs.zerotwo.com.miclubapp.homedbManager;

import java.util.Observable;

/**
 * Tells its observers when the club's modules have been written.
 */
public class ModulesWriteDBManager extends Observable {
    private static final ModulesWriteDBManager instance = new ModulesWriteDBManager();

    public static ModulesWriteDBManager getInstance() {
        return instance;
    }

    public void notifyWriteDB() {
        // Without setChanged, notifyObservers does nothing; observers run on the caller's thread
        // with a null argument.
        setChanged();
        notifyObservers();
    }
}
