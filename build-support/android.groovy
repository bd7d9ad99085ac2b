// Android build step shared by every module (run by gmavenplus in generate-sources; see the parent POM).
// 1. Unzips each resolved AAR into target/aar, makes its res/ readable by aapt v1, and puts its
//    classes.jar on the class path as a system-scoped dependency.
// 2. Where the module has src/main/AndroidManifest.xml: one aapt run over its res/, the res/ of the
//    reactor modules it depends on and all AAR res/, writing R.java for its own package, the reactor
//    packages and (trimmed to each AAR's R.txt) every AAR package, the resource apk and
//    test_config.properties for Robolectric.
import java.util.zip.ZipFile
import org.apache.maven.model.Dependency

def base = project.basedir
def target = new File(project.build.directory)
def top = base
while (!new File(top, 'build-support/android.groovy').exists()) top = top.parentFile
def props = project.properties
def framework = props.getProperty('android.framework.res')
def finalIds = props.getProperty('android.finalIds') == 'true'

// ---------- 1. AARs ----------
def aarRoot = new File(target, 'aar')
def aars = []   // [dir, groupId, artifactId]
def seen = [] as Set
project.artifacts.findAll { it.type == 'aar' && it.file != null }.each { a ->
    def key = a.groupId + '_' + a.artifactId
    if (!seen.add(key)) return
    def dir = new File(aarRoot, key)
    def stamp = new File(dir, '.stamp-' + a.version)
    if (!stamp.exists()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(a.file).withCloseable { z ->
            z.entries().each { e ->
                def out = new File(dir, e.name)
                if (e.isDirectory()) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                out.withOutputStream { os -> z.getInputStream(e).withCloseable { os << it } }
            }
        }
        sanitize(new File(dir, 'res'))
        stamp.text = ''
    }
    aars << [dir, a.groupId, a.artifactId, a.scope]
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << it }
    jars.eachWithIndex { j, i ->
        def d = new Dependency()
        d.groupId = a.groupId; d.artifactId = a.artifactId + '-classes' + (i ? "-$i" : '')
        d.version = a.version; d.scope = 'system'; d.systemPath = j.absolutePath
        project.model.addDependency(d)
    }
}

// android-all holds the platform's hidden classes too; a real SDK's android.jar does not. The ones that
// shadow project names (View.Visibility hides an imported `Visibility` inside View subclasses) are left
// out of a compile copy of the jar, which replaces android-all on the class path. Robolectric runs on
// its own copy of android-all.
def hidden = ['android/view/View$Visibility.class']
def all = project.artifacts.find { it.artifactId == 'android-all' }
if (all != null) {
    def lib = new File(top, 'build-support/target'); lib.mkdirs()
    def jar = new File(lib, "android-all-${all.version}-compile.jar")
    if (!jar.exists()) {
        def tmp = File.createTempFile('android-all', '.jar', lib)
        new java.util.zip.ZipOutputStream(new FileOutputStream(tmp)).withCloseable { zos ->
            new ZipFile(all.file).withCloseable { z ->
                z.entries().each { e ->
                    if (e.isDirectory() || hidden.contains(e.name)) return
                    zos.putNextEntry(new java.util.zip.ZipEntry(e.name))
                    z.getInputStream(e).withCloseable { zos << it }
                    zos.closeEntry()
                }
            }
        }
        tmp.renameTo(jar)
    }
    project.model.dependencies.removeIf { it.artifactId == 'android-all' }
    def d = new Dependency()
    d.groupId = 'org.robolectric'; d.artifactId = 'android-all-compile'; d.version = all.version
    d.scope = 'system'; d.systemPath = jar.absolutePath
    project.model.addDependency(d)
}
def moduleArtifacts = project.artifacts.findAll { it.groupId == project.groupId }  // read before the reset below
project.setResolvedArtifacts(null)
project.setDependencyArtifacts(null)

// aapt2-only syntax in AAR resources, rewritten for aapt v1
def sanitize(File res) {
    if (!res.exists()) return
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8'); def o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")/, '$1$2')
            t = t.replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
            t = t.replaceAll(/<dimen\s+name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            if (t.contains('<macro')) {
                def macros = [:]
                (t =~ /<macro\s+name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
                t = t.replaceAll(/\s*<macro\s+name="[^"]+">[^<]*<\/macro>/, '')
                macros.each { k, v -> t = t.replace('@macro/' + k, v) }
            }
        } else {
            t = t.replaceAll(/"@id\//, '"@+id/')
        }
        if (t != o) f.write(t, 'UTF-8')
    }
}

// ---------- source roots ----------
['src/main/kotlin'].each { if (new File(base, it).exists()) project.addCompileSourceRoot(new File(base, it).path) }

// ---------- 2. aapt ----------
def manifest = new File(base, 'src/main/AndroidManifest.xml')
if (!manifest.exists()) return

def pkgOf = { File m -> (m.getText('UTF-8') =~ /package="([^"]+)"/)[0][1] }
def ownPkg = pkgOf(manifest)
def resDirs = []
def assetDirs = []
def extra = []
def addModule = { File dir ->
    def r = new File(dir, 'src/main/res'); if (r.exists()) resDirs << r
    def s = new File(dir, 'src/main/assets'); if (s.exists()) assetDirs << s
}
addModule(base)
// reactor modules this one depends on (module folder = artifactId), nearest first
moduleArtifacts.each { a ->
    def dir = new File(top, a.artifactId)
    def m = new File(dir, 'src/main/AndroidManifest.xml')
    if (m.exists()) {
        addModule(dir)
        extra << pkgOf(m)
        def p = new File(dir, 'pom.xml').getText('UTF-8') =~ /<android.extraPackages>([^<]*)</
        if (p.find() && p.group(1).trim()) extra.addAll(p.group(1).trim().split(':'))
    }
}
def ownExtra = props.getProperty('android.extraPackages')
if (ownExtra?.trim()) extra.addAll(ownExtra.trim().split(':'))
extra = extra.unique() - ownPkg

def aarPkgs = [:]  // package -> R.txt
aars.each { a ->
    def dir = a[0]
    def r = new File(dir, 'res'); if (r.exists() && r.list().length) resDirs << r
    def s = new File(dir, 'assets'); if (s.exists()) assetDirs << s
    def m = new File(dir, 'AndroidManifest.xml'); def rt = new File(dir, 'R.txt')
    if (m.exists() && rt.exists() && rt.length() > 0) aarPkgs[pkgOf(m)] = rt
}

def gen = new File(target, 'generated-sources/aapt')
def outDir = new File(target, 'android')
def apk = new File(outDir, 'resources.ap_')
def inputs = resDirs + assetDirs + [manifest]
long newest = 0
inputs.each { d -> if (d.isFile()) newest = Math.max(newest, d.lastModified()) else d.eachFileRecurse { newest = Math.max(newest, it.lastModified()) } }
def stampFile = new File(outDir, 'aapt.stamp')
def sig = (resDirs + assetDirs + extra + [finalIds]).join('|')
if (!(apk.exists() && stampFile.exists() && stampFile.text == sig && apk.lastModified() >= newest && gen.exists())) {
    gen.deleteDir(); gen.mkdirs(); outDir.mkdirs()
    def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-m', '-J', gen.path, '-M', manifest.path,
               '-I', framework, '--output-text-symbols', outDir.path]
    if (!finalIds) cmd << '--non-constant-id'
    resDirs.each { cmd << '-S' << it.path }
    assetDirs.each { cmd << '-A' << it.path }
    if (extra) cmd << '--extra-packages' << extra.join(':')
    cmd << '-F' << apk.path
    def pr = cmd.execute()
    def err = new StringBuffer(); def out = new StringBuffer()
    pr.consumeProcessOutput(out, err)
    if (pr.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err + "\n" + out)

    // R for every AAR package, trimmed to the AAR's own R.txt, with the merged ids
    def merged = [:]
    new File(outDir, 'R.txt').eachLine { l ->
        def p = l.split(' ', 4); if (p.length == 4) merged[p[1] + ' ' + p[2]] = [p[0], p[3]]
    }
    def mod = finalIds ? 'public static final' : 'public static'
    // packages whose R is checked in (property android.skipRPackages, ':'-separated)
    def skipR = (props.getProperty('android.skipRPackages') ?: '').split(':') as Set
    aarPkgs.each { pkg, rt ->
        if (pkg == ownPkg || extra.contains(pkg) || skipR.contains(pkg)) return
        def byType = new TreeMap()
        rt.eachLine { l ->
            def p = l.split(' ', 4); if (p.length < 4) return
            def v = merged[p[1] + ' ' + p[2]]; if (v == null) return
            byType.computeIfAbsent(p[1]) { [] } << "    ${v[0] == 'int[]' ? 'public static final' : mod} ${v[0]} ${p[2]} = ${v[1].replace('{', '{').replace('}', '}')};"
        }
        def sb = new StringBuilder("package $pkg;\n\npublic final class R {\n")
        byType.each { t, ls -> sb << "  public static final class $t {\n" << ls.join('\n') << "\n  }\n" }
        sb << "}\n"
        def f = new File(gen, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = sb.toString()
    }
    stampFile.text = sig
}
project.addCompileSourceRoot(gen.path)

def tc = new File(target, 'test-classes/com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\nandroid_custom_package=${ownPkg}\n"
