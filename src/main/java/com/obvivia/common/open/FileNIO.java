/*
 * Static helpers over java.nio.file that copy, move, rename, delete, read and write files and
 * folders, and report timestamps and sizes. I/O failures are caught and passed to
 * ExceptionCause.log or Logger instead of being thrown. Callers learn of a failure only from the
 * return value: 0L, false, an empty array, string or list, or null. Several methods clear an
 * existing target with deleteFileIfExistQuietly before creating a new entry, because the NIO
 * create and move calls they use refuse to overwrite. The methods share no state.
 */
package com.obvivia.common.open;

import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.TRUNCATE_EXISTING;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.tinylog.Logger;

/*
 * Roots and files.
 */

public final class FileNIO {

    /**
     * The constructor throws, so the class cannot be instantiated, even through reflection.
     */
    private FileNIO() {
        throw new IllegalStateException( getClass().getName() );
    }

    /**
     * Replaces whatever exists at symPath with a symbolic link to origPath. If either string is
     * null or empty, or if origPath does not exist, the method only logs and creates nothing.
     */
    public static void createSymlink( final String symPath, final String origPath ) {
        // The negated isNotEmpty is true for null as well as for "", so both end the method before
        // Paths.get can receive them.
        if (! StringUtils.isNotEmpty(symPath) || ! StringUtils.isNotEmpty(origPath )) {
            Logger.error( origPath + " and/or " + symPath + " were empty or null." );
            return;
        }
        final Path symlink = Paths.get( symPath );
        final Path link = Paths.get( origPath );
        if (! Files.exists( link )) {
            Logger.error( origPath + " does not exist and is required." );
            return;
        }
        // Files.createSymbolicLink throws FileAlreadyExistsException when the entry exists, so the
        // entry is removed first. A failed delete is logged only at debug level and then surfaces
        // as the IOException below.
        if (Files.exists(symlink)) {
            deleteFileIfExistQuietly( symlink );
        }
        try {
            Files.createSymbolicLink( symlink, link );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    /**
     * Returns the last-modified time in milliseconds since the epoch; a file stamped one second
     * after the epoch gives 1000. A missing file and any exception both give 0L, so a caller
     * cannot tell them apart.
     */
    public static long getFileTimeStampAsEpochMsecs( final Path filenamePath ) {
        try {
            if (! Files.exists( filenamePath )) {
                return 0L;
            }
            final BasicFileAttributes attr = Files.readAttributes( filenamePath, BasicFileAttributes.class );
            return attr.lastModifiedTime().toInstant().toEpochMilli();
        } catch (Exception ex) {
            ExceptionCause.log( ex );
        }
        return 0L;
    }

    public static long getFileTimeStampAsEpochMsecs( final String filename ) {
        try {
            // The string is converted inside the try, so an invalid path string is caught by the
            // broad catch and also yields 0L.
            final Path filenamePath = Paths.get( filename );
            if (! Files.exists( filenamePath )) {
                return 0L;
            }
            final BasicFileAttributes attr = Files.readAttributes( filenamePath, BasicFileAttributes.class );
            return attr.lastModifiedTime().toInstant().toEpochMilli();
        } catch (Exception ex) {
            ExceptionCause.log( ex );
        }
        return 0L;
    }

    /**
     * Returns the size in bytes. It returns 0L for a missing file or a read failure, so an empty
     * file and an absent one look the same.
     */
    public static long getFileSize( final Path filenamePath ) {
        try {
            if (Files.exists( filenamePath )) {
                return Files.size( filenamePath );
            }
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
        return 0L;
    }

    /**
     * Moves the file into the directory targetNameString and keeps its name; for example,
     * "/a/b.txt" moved to "/c/d" becomes "/c/d/b.txt", replacing any file already there. It
     * returns true only when the move completes.
     */
    public static boolean moveFileToDirectory( final String origFilenameString, final String targetNameString ) {
        final Path from = Paths.get( origFilenameString );

        final Path to = Paths.get( targetNameString );

        try {
            if (!Files.exists( from )) {
                Logger.error( origFilenameString + " file does not exist.");
                return false;
            }
            // Without the directory chain, Files.move would target a missing parent and throw
            // NoSuchFileException.
            if (!Files.exists( to )) {
                Files.createDirectories( to );
            }

            Files.move( from, to.resolve(from.getFileName()), REPLACE_EXISTING );
            return true;
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
        return false;
    }

    public static void renameFile( final String origPath, final Path newPath ) {
        final Path file = Paths.get( origPath );
        if (Files.exists( file )) {
            // resolveSibling places newPath beside the original file: "/x/a.txt" with "b.txt"
            // becomes "/x/b.txt". An absolute newPath is used unchanged.
            final Path target = file.resolveSibling( newPath );
            // Files.move without REPLACE_EXISTING throws FileAlreadyExistsException, so any
            // existing target is deleted first. A missing source makes the whole method do
            // nothing, without logging.
            if (Files.exists( target )) {
                deleteFileIfExistQuietly(target);
            }
            try {
                Files.move( file, target );
            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
    }

    public static void renameFile( final String origPath, final String newPathName ) {
        final Path originalPath = Paths.get( origPath );
        // Unlike the Path overload, a relative new name is resolved against the working directory,
        // not against the original file's folder.
        final Path newPath = Paths.get( newPathName );
        if (Files.exists( originalPath )) {
            if (Files.exists( newPath )) {
                deleteFileIfExistQuietly(newPath);
            }
            try {
                Files.move( originalPath, newPath );
            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
    }

    public static void createDirectory( final String directory ) {
        final Path dir = Paths.get( directory );
        // Creates any missing parents as well. An existing path, even a regular file, is left
        // alone without error.
        if (! Files.exists( dir )) {
            try {
                Files.createDirectories(dir);
            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
    }

    /**
     * Returns true only when a copy happened. A copy happens when an existing, writable target is
     * strictly older than the source, or when the target is absent.
     */
    public static boolean copyNewerFile( final String pathSourceString, final String pathTargetString ) {
        final Path pathSource = Paths.get( pathSourceString );
        final Path pathTarget = Paths.get( pathTargetString );

        if (Files.exists( pathSource ) && Files.exists( pathTarget ) && Files.isWritable( pathTarget )) {
            try {
                final BasicFileAttributes sourceFileAttr = Files.readAttributes( pathSource, BasicFileAttributes.class );
                final BasicFileAttributes destFileAttr = Files.readAttributes( pathTarget, BasicFileAttributes.class );
                // The comparison is strict: a source at 2000 ms over a target at 1500 ms is
                // copied, while equal times return false.
                if (sourceFileAttr.lastModifiedTime().toMillis() > destFileAttr.lastModifiedTime().toMillis()) {
                    Files.copy( pathSource, pathTarget, REPLACE_EXISTING );
                    return true;
                }

            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        } else if (! Files.exists( pathTarget )) {
            // This branch is also reached when the source is missing; then Files.copy throws
            // NoSuchFileException, which is logged, and the method returns false. An existing
            // target that is not writable matches neither branch and also yields false.
            try {
                Files.copy( pathSource, pathTarget, REPLACE_EXISTING );
                return true;

            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
        return false;
    }

    /**
     * Recreates the tree of sourceDirectory under targetDirectory with a depth-first walk, making
     * each directory before its contents. The options go unchanged to every Files.copy call.
     * Without REPLACE_EXISTING, an existing target file makes the copy throw, which stops the
     * whole walk at that point with a single logged error.
     */
    public static void copyFolder( final Path sourceDirectory,
                                   final Path targetDirectory,
                                   final boolean bIgnoreHidden,
                                   final CopyOption... options ) {
       if (Files.exists(sourceDirectory)) {
           try {
               Files.walkFileTree(sourceDirectory, new SimpleFileVisitor<Path>() {
                   @Override
                   public FileVisitResult preVisitDirectory( Path dir, BasicFileAttributes attrs ) throws IOException {
                       // relativize maps the root to an empty path, so the root itself maps to
                       // targetDirectory; for a source of /s, the directory /s/a/b becomes
                       // target/a/b. createDirectories accepts directories that already exist.
                       Files.createDirectories( targetDirectory.resolve( sourceDirectory.relativize( dir ) ) );
                       return FileVisitResult.CONTINUE;
                   }

                   @Override
                   public FileVisitResult visitFile( Path file, BasicFileAttributes attrs ) throws IOException {
                       // Only the last name element is tested, and it is the source file's own
                       // name. Dot-named directories are still created and entered; only dot-named
                       // files are skipped.
                       final String filePath = targetDirectory.resolve(sourceDirectory.relativize(file)).getFileName().toString();
                       if (bIgnoreHidden && filePath.startsWith( "." )) {
                           return FileVisitResult.CONTINUE;
                       }
                       Files.copy( file, targetDirectory.resolve( sourceDirectory.relativize( file ) ), options );
                       return FileVisitResult.CONTINUE;
                   }
               } );
           } catch (IOException ex) {
               ExceptionCause.log( ex );
           }
        }
    }

    /**
     * Replaces the target and carries over attributes such as the modification time. A missing
     * source is skipped silently, and a missing target parent causes a logged NoSuchFileException.
     */
    public static void copyFile( final String pathSourceString, final String pathTargetString ) {
        final Path pathSource = Paths.get( pathSourceString );
        final Path pathTarget = Paths.get( pathTargetString );
        if (Files.exists( pathSource )) {
            try {
                Files.copy( pathSource, pathTarget, REPLACE_EXISTING, COPY_ATTRIBUTES );
            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
    }

    public static void copyFile( final Path pathSource, final Path pathTarget ) {
        if (Files.exists( pathSource )) {
            try {
                Files.copy( pathSource, pathTarget, REPLACE_EXISTING, COPY_ATTRIBUTES );
            } catch (IOException ex) {
                ExceptionCause.log( ex );
            }
        }
    }

    /**
     * Copies the files of the source directory whose paths end with the given suffix
     * to the target path and returns them.
     */
    public static List<Path> copyFiles( final Path sourcePath, final Path targetPath, final String suffix ) {
        // Both directories must exist, or an empty list is returned without logging. Files.list
        // does not descend into subfolders.
        if (!Files.exists(sourcePath) || !Files.exists(targetPath)) {
            return Collections.emptyList();
        }
        // Try-with-resources closes the directory handle that Files.list holds open.
        try (Stream<Path> stream = Files.list(sourcePath)) {
            // The suffix is matched against the whole path string, so ".csv" matches
            // "/in/data.csv". The list is built before copying, so it names every matched source
            // even if a single copyFile call failed and only logged the failure.
            final List<Path> foundFiles = stream.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
            foundFiles.forEach(p -> copyFile(p, targetPath.resolve(p.getFileName().toString())));
            return foundFiles;
        } catch ( final IOException ex ) {
            ExceptionCause.log( ex );
        }
        return Collections.emptyList();
    }

    public static void inputStreamToFile( final BufferedInputStream buffered, final String filename ) {
        try {
            // Files.copy reads the stream to its end but leaves it open, so closing the stream
            // remains the caller's job.
            Files.copy( buffered, Paths.get( filename ), REPLACE_EXISTING );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    public static void deleteFiles( final List<Path> files ) {
        // A null or empty list does nothing. Each failed deletion is logged only at debug level,
        // and the loop goes on.
        if (CollectionUtils.isNotEmpty(files)) {
            for (final Path path : files) {
                deleteFileIfExistQuietly(path);
            }
        }
    }

    public static boolean deleteFileIfExist( final String filename ) {
        try {
            // Returns true only if something was deleted. A non-empty directory raises
            // DirectoryNotEmptyException, which is logged at debug level and yields false.
            return Files.deleteIfExists( Paths.get( filename ) );
        } catch (IOException ex) {
            Logger.debug( ex );
        }
        return false;
    }

    public static boolean deleteFileIfExistQuietly( final Path filenamePath ) {
        try {
            return Files.deleteIfExists( filenamePath );
        } catch( IOException ex ) {
            Logger.debug( ex );   // Quiet
        }
        return false;
    }

    public static boolean deleteFileIfExistQuietly( final String filename ) {
        try {
            return Files.deleteIfExists( Paths.get( filename ) );
        } catch (IOException ex) {
            Logger.debug( ex );
        }
        return false;
    }

    public static void writeBytesToTruncateFile( final String filename, final byte[] bytesToWrite ) {
        final Path path = Paths.get( filename );
        try {
            // CREATE with TRUNCATE_EXISTING makes the file if it is absent and otherwise replaces
            // its contents. Parent directories are not created.
            Files.write( path, bytesToWrite, CREATE, TRUNCATE_EXISTING );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    public static void writeBytesToTruncateFile( final Path filenamePath, final byte[] bytesToWrite ) {
        try {
            Files.write( filenamePath, bytesToWrite, CREATE, TRUNCATE_EXISTING );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    /*
     * Reads bytes from a file.
     *
     * Path of the file to read
     */
    public static byte[] readBytesFromFile( final String filename ) {
        // Starting from an empty array means that a missing file and a read failure both return a
        // zero-length array rather than null.
        byte[] bytes = new byte[0];
        final Path path = Paths.get( filename );
        if (Files.exists( path )) {
            try {
                bytes = Files.readAllBytes( path );
            } catch( IOException ex ) {
                ExceptionCause.log( ex );
            }
        }
        else {
            Logger.error( "File not found:" + filename );
        }
        return bytes;
    }

    /*
     * Reads bytes from a file.
     *
     * filenamePath of the file to read
     */
    public static byte[] readBytesFromFile( final Path filenamePath ) {
        byte[] bytes = new byte[0];
        if (Files.exists( filenamePath )) {
            try {
                bytes = Files.readAllBytes( filenamePath );
            } catch( IOException ex ) {
                ExceptionCause.log( ex );
            }
        }
        else {
            Logger.error( "File not found:" + filenamePath );
        }
        return bytes;
    }

    public static void writeStringAppendToFile( final Path filePath, final String string ) {
        // A null or empty string is rejected before any file access.
        if (!StringUtils.isNotEmpty( string )) {
            Logger.error( "String data was invalid." );
            return;
        }
        try {
            // Text is appended only to a file that already exists; a missing file is logged at
            // info level and nothing is written.
            if (Files.exists( filePath )) {
                Files.write( filePath, string.getBytes( StandardCharsets.UTF_8 ), CREATE, StandardOpenOption.APPEND );
            } else {
                Logger.info( "File not found: {}", filePath.getFileName().toString() );
            }
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    public static void writeStringToTruncateFile( final String filePath, final String string ) {
        if (!StringUtils.isNotEmpty( filePath ) || !StringUtils.isNotEmpty( string )) {
            Logger.error( "filePath and or string data was invalid." );
            return;
        }
        try {
            final Path path = Paths.get( filePath );
            // getParent is null for a one-element relative name such as "out.txt"; that file is
            // written in the working directory.
            if (path.getParent() != null) {
                Files.createDirectories( path.getParent() );
            }
            Files.write( path, string.getBytes( StandardCharsets.UTF_8 ), CREATE, TRUNCATE_EXISTING );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }
    /**
     * Concurrently safe write string.
     */
    public static synchronized void writeStringToTruncateFile(Path path, String string) {
        if (!StringUtils.isNotEmpty(string)) {
            Logger.error("String data was invalid.");
            return;
        }
        try {
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // The method is synchronized on FileNIO.class, so calls to it run one at a time, but
            // the other writers do not take this lock. Deleting first and then writing with CREATE
            // leaves the same content that truncation would.
            deleteFileIfExistQuietly(path);
            Files.write(path, string.getBytes(StandardCharsets.UTF_8), CREATE);
        } catch (IOException ex) {
            ExceptionCause.log(ex);
        }
    }

    /**
     * Creates the file, with its parents, when it is absent, and appends otherwise, so repeated
     * calls accumulate text: "a" then "b" gives "ab".
     */
    public static void writeStringToFile(final Path filePath, final String string ) {
        if (!StringUtils.isNotEmpty( string )) {
            Logger.error( "String data was invalid." );
            return;
        }
        try {
            if (!Files.exists( filePath )) {
                if (filePath.getParent() != null) {
                    Files.createDirectories( filePath.getParent() );
                }
                Files.write( filePath, string.getBytes( StandardCharsets.UTF_8 ), CREATE );
            } else {
                Files.write( filePath, string.getBytes( StandardCharsets.UTF_8 ), StandardOpenOption.APPEND );
            }
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    public static void writeStringToFile( final String filePath, final String string ) {
        if (!StringUtils.isNotEmpty( string )) {
            Logger.error( "String data was invalid." );
            return;
        }
        // This overload does not create parent directories, so a missing parent causes a logged
        // NoSuchFileException.
        final Path path = Paths.get( filePath );
        try {
            if (!Files.exists( path )) {
                Files.write( path, string.getBytes( StandardCharsets.UTF_8 ), CREATE );
            } else {
                Files.write( path, string.getBytes( StandardCharsets.UTF_8 ), StandardOpenOption.APPEND );
            }
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
    }

    public static String readStringFromFile( final Path filePath ) {
        try {
            if (! Files.exists( filePath )) {
                return "";
            }
            // The bytes are decoded as UTF-8; this String constructor replaces malformed sequences
            // with U+FFFD instead of throwing.
            return new String( Files.readAllBytes( filePath ), StandardCharsets.UTF_8 );
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
        return "";
    }

    public static String readStringFromFile( final String filePath ) {
        try {
            final Path path = Paths.get( filePath );
            if (! Files.exists( path )) {
                return "";
            }
            return new String( Files.readAllBytes( path ), StandardCharsets.UTF_8 );
        } catch (IOException ex) {
            // The whole stack trace text is searched, so an interrupted channel read anywhere in
            // the cause chain is logged at debug level rather than as an error.
            final String msg = ExceptionUtils.getStackTrace( ex );
            if (StringUtils.isNotEmpty( msg )) {
                if (msg.contains( "ClosedByInterruptException" )) {
                    Logger.debug( ex );
                    return "";
                }
            }
            Logger.error( msg );
        }
        return "";
    }

    /**
     * Creates a temporary file with the prefix and adds all the text.
     *
     */
    public static Path tempFile( final String csvContent, final String prefix ) {
        try {
            // A null suffix makes createTempFile use ".tmp" in the default temp directory. The
            // content is encoded with the platform default charset, unlike the UTF-8 writers
            // above. The method returns null on failure, so callers must check the result.
            final Path path = Files.createTempFile( prefix, null);
            Files.write( path, csvContent.getBytes( Charset.defaultCharset() ), StandardOpenOption.WRITE );
            return path;
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
        return null;
    }

    /**
     * Creates a temporary file with the prefix and adds all the text.
     */
    public static Path tempFile( final Iterable<? extends CharSequence> csvContent, final String prefix ) {
        try {
            final Path path = Files.createTempFile( prefix, null);
            // Files.write with an Iterable writes each element as a line followed by the system
            // line separator.
            Files.write( path, csvContent, Charset.defaultCharset(), StandardOpenOption.WRITE );
            return path;
        } catch (IOException ex) {
            ExceptionCause.log( ex );
        }
        return null;
    }
}
